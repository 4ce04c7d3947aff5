/*
 * Runs a suspending block until it returns, doubling the wait after each failure the condition
 * accepts. Cancellation passes through untouched; other failures become a ThaliaError, rethrown
 * wrapped in BackendException when rejected or out of attempts.
 */
package com.sybemex.thalia.core.coroutines

import com.sybemex.thalia.core.error.BackendException
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.error.toThaliaError

import java.util.concurrent.CancellationException

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.delay

@Deprecated(
    message = "DO NOT USE. Blind backoff that hides a failure behind up to ~30s of silent stalling, retries user actions that must be single-shot, and throws BackendException instead of returning ThaliaResult. Return a ThaliaResult from the repository and let the caller decide: an automatic loop re-runs on its next tick, a user action surfaces an error with a retry affordance. Scheduled for removal.",
    level = DeprecationLevel.WARNING
)
suspend fun <T> retryGoWithTimeout(
    maxAttempts: Int = 10,
    initialDelayMillis: Long = 500,
    maxDelayMillis: Long = 5000,
    retryCondition: (ThaliaError) -> Boolean = { it is ThaliaError.NotReady },
    block: suspend () -> T
): T {
    var currentDelay = initialDelayMillis
    var attempts = 0

    while (true) {
        try {
            return block()
        } catch (e: CancellationException) {
            // Rethrown before the generic catch so that cancelling the coroutine stops the loop
            // instead of being retried.
            throw e
        } catch (e: Exception) {
            val thaliaError = e.toThaliaError()

            // Rethrow if we've exhausted retries or the error is not retryable
            if (!retryCondition(thaliaError) || attempts >= maxAttempts - 1) {
                // With the defaults the tenth failure throws; a maxAttempts of one or less throws
                // on the first failure.
                throw BackendException(thaliaError)
            }

            attempts++
            delay(currentDelay.toDuration(DurationUnit.MILLISECONDS))
            // With the defaults, the waits run 500, 1000, 2000, 4000, then 5000 ms, totalling
            // 32500 ms over nine waits.
            currentDelay = (currentDelay * 2).coerceAtMost(maxDelayMillis)
        }
    }
}
