package com.sybemex.thalia.platform

import backend.Callback
import com.sybemex.thalia.core.error.BackendException
import com.sybemex.thalia.core.error.createError
import kotlinx.coroutines.CompletableDeferred

/**
 * [Callback] implementation that completes a [CompletableDeferred] with the backend's response,
 * or completes it exceptionally with a [BackendException] on error.
 */
internal class DeferredCallback(
    private val completedDeferred: CompletableDeferred<ByteArray>,
) : Callback {
    /**
     * Backend codes and messages are mapped through createError, so awaiting callers receive a
     * BackendException.
     */
    override fun onError(code: Long, message: String) {
        completedDeferred.completeExceptionally(BackendException(createError(code, message)))
    }

    override fun onResponse(result: ByteArray?) {
        // A null response completes with an empty array, so awaiting callers never see null.
        completedDeferred.complete(result ?: ByteArray(0))
    }
}
