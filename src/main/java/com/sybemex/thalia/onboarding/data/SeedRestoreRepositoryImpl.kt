/*
 * Replaces the stored seed with a given mnemonic by sending a ReplaceSeedRequest through a
 * SeedRpcs.ReplaceSeed client, then reduces the outcome to a Unit ThaliaResult that keeps only the
 * failure's error.
 */
package com.sybemex.thalia.onboarding.data

import com.sybemex.thalia.core.coroutines.retryGoWithTimeout
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.onboarding.domain.SeedRestoreRepository
import com.sybemex.thalia.platform.SeedHost
import com.sybemex.thalia.platform.SeedRpcs
import com.sybemex.thalia.protobuf.ReplaceSeedRequest

/**
 * Defaults to SeedHost; passing any other SeedRpcs.ReplaceSeed changes where the request is sent.
 */
class SeedRestoreRepositoryImpl(
    private val seedReplaceSeed: SeedRpcs.ReplaceSeed = SeedHost,
) : SeedRestoreRepository {

    override suspend fun replaceSeed(mnemonic: String): ThaliaResult<Unit> =
        when (
            val result = runCatchingCancellable {
                // The call runs inside retryGoWithTimeout, and runCatchingCancellable wraps that
                // whole block, so its outcome is matched as a ThaliaResult.
                retryGoWithTimeout {
                    seedReplaceSeed.replaceSeed(ReplaceSeedRequest(mnemonic))
                }
            }
        ) {
            // The response carries nothing the caller needs; only success or failure is passed on.
            is ThaliaResult.Success -> ThaliaResult.Success(Unit)
            is ThaliaResult.Failure -> ThaliaResult.Failure(result.error)
        }
}
