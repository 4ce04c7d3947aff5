/*
 * Answers whether the seed backup exists by calling the seed-status RPC and reducing its response
 * to the backupCreated flag.
 */
package com.sybemex.thalia.core.data

import com.sybemex.thalia.core.domain.SeedStatusRepository
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.SeedHost
import com.sybemex.thalia.platform.SeedRpcs
import com.sybemex.thalia.protobuf.SeedStatusRequest

class SeedStatusRepositoryImpl(
    private val seedStatus: SeedRpcs.SeedStatus = SeedHost,
) : SeedStatusRepository {

    /**
     * Never throws for RPC errors; they come back as ThaliaResult.Failure.
     */
    override suspend fun isSeedBackedUp(): ThaliaResult<Boolean> {
        // runCatchingCancellable turns a thrown RPC error into a Failure, and the Failure is
        // returned unchanged because its type does not depend on the success value.
        val result = runCatchingCancellable { seedStatus.seedStatus(SeedStatusRequest()) }
        return when (result) {
            is ThaliaResult.Success -> ThaliaResult.Success(result.value.backupCreated)
            is ThaliaResult.Failure -> result
        }
    }
}
