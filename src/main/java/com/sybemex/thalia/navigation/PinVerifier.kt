package com.sybemex.thalia.navigation

import com.sybemex.thalia.security.domain.AppLockRepository

/**
 * Verifies a PIN against [AppLockRepository] and keeps its failed-attempt
 * counters up to date.
 */
internal class PinVerifier(
    private val appLockRepository: AppLockRepository,
) {
    /**
     * Verifies [candidate] — true clears the failed attempts, false
     * records a failed attempt at the current wall-clock time.
     */
    suspend operator fun invoke(candidate: String): Boolean {
        val ok = appLockRepository.verifyPin(candidate)
        if (!ok) {
            // The timestamp is read only when the check fails, and is stored with that attempt.
            val now = currentEpochMs()
            appLockRepository.recordFailedAttempt(now)
        } else {
            // A correct PIN resets the failed-attempt count.
            appLockRepository.clearFailedAttempts()
        }
        return ok
    }
}
