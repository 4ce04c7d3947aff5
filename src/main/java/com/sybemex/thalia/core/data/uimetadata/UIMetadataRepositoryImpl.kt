package com.sybemex.thalia.core.data.uimetadata

import com.sybemex.thalia.core.coroutines.retryGoWithTimeout
import com.sybemex.thalia.core.domain.uimetadata.UIMetadata
import com.sybemex.thalia.core.domain.uimetadata.UIMetadataRepository
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.UIConfigHost
import com.sybemex.thalia.platform.UIConfigRpcs
import com.sybemex.thalia.protobuf.GetUIMetadataRequest

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * We go to the network once and reuse the result for the lifetime
 * of the repository instance. A [Mutex] guards the read-through so
 * concurrent callers don't trigger parallel RPCs.
 *
 * Failures are not cached — the next caller will retry. On
 * success, every future caller gets the cached instance with no
 * network hop.
 *
 * @param host registry handle used to issue `getUIMetadata`.
 */
class UIMetadataRepositoryImpl(
    /**
     * The host registry handle. Defaults to the shared
     * [UIConfigHost] singleton.
     */
    private val host: UIConfigRpcs.GetUIMetadata = UIConfigHost,
) : UIMetadataRepository {
    private var cached: UIMetadata? = null
    private val mutex = Mutex()

    override suspend fun uiMetadata(): ThaliaResult<UIMetadata> {
        // Fast path without taking the lock once a fetch has succeeded. After a failure this stays
        // null, so the next call fetches again.
        cached?.let { return ThaliaResult.Success(it) }
        return mutex.withLock {
            // Checked again under the lock, so a caller that waited while another finished the
            // fetch returns that result instead of issuing a second RPC.
            cached?.let { return ThaliaResult.Success(it) }
            val result = runCatchingCancellable {
                retryGoWithTimeout { host.getUIMetadata(GetUIMetadataRequest()) }
            }
            when (result) {
                is ThaliaResult.Success -> {
                    // Mapped once. Every later caller receives this same UIMetadata instance.
                    val metadata = result.value.toDomain()
                    cached = metadata
                    ThaliaResult.Success(metadata)
                }
                is ThaliaResult.Failure -> ThaliaResult.Failure(result.error)
            }
        }
    }
}
