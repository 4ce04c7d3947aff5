package com.sybemex.thalia.security.domain.models

/**
 * App-lock configuration.
 *
 * [timeoutSeconds] semantics:
 *  - `0` = lock when the app is left
 *  - positive = grace window in seconds
 *  - negative = lock only on a fresh launch (`AppLockSchedule.OnNextLaunch`)
 */
data class AppLockSettings(
    val enabled: Boolean,
    val biometricEnabled: Boolean,
    val timeoutSeconds: Int,
    /** Number of consecutive failed PIN entries. */
    val failedAttempts: Int = 0,
    /** Epoch-millisecond timestamp at which the cooldown expires; 0 = not locked. */
    val lockedUntilEpochMs: Long = 0L,
) {
    /**
     * DISABLED carries DEFAULT_TIMEOUT_SECONDS (300) instead of 0. Once enabled is true, it maps
     * to AfterInactivity(300), not OnLeavingApp. Counters start at zero, meaning not locked.
     */
    companion object {
        /** Default settings: the lock is off. */
        val DISABLED: AppLockSettings =
            AppLockSettings(
                enabled = false,
                biometricEnabled = false,
                timeoutSeconds = DEFAULT_TIMEOUT_SECONDS,
            )

        /** Default grace window in seconds. */
        const val DEFAULT_TIMEOUT_SECONDS: Int = 300
    }
}
