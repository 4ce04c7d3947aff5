package com.sybemex.thalia.security.domain

import com.sybemex.thalia.security.domain.models.AppLockSettings
import kotlinx.coroutines.flow.Flow

/**
 * Source of the app-lock settings and PIN checks. `settings` serves collectors, while `snapshot`
 * serves callers that cannot suspend.
 */
interface AppLockRepository {
    /** Reactive settings. */
    val settings: Flow<AppLockSettings>

    /** Synchronous snapshot of the current settings. */
    fun snapshot(): AppLockSettings

    /** Enable the lock with [pin]. */
    suspend fun enableWithPin(pin: String)

    /** Disable the lock. */
    suspend fun disable()

    /**
     * Change the PIN from [oldPin] to [newPin].
     * Returns false if the PIN was not changed.
     */
    suspend fun changePin(
        oldPin: String,
        newPin: String,
    ): Boolean

    /** Verify a candidate PIN. */
    suspend fun verifyPin(pin: String): Boolean

    suspend fun setBiometricEnabled(enabled: Boolean)

    /**
     * `seconds` follows AppLockSettings.timeoutSeconds: 0 locks on leaving, a positive value is a
     * grace window, and a negative value locks only on a fresh launch.
     */
    suspend fun setTimeoutSeconds(seconds: Int)

    /**
     * Record a failed PIN attempt at [nowEpochMs].
     *
     * @return the updated failed-attempt count.
     */
    suspend fun recordFailedAttempt(nowEpochMs: Long): Int

    /** Reset the failed-attempt counter and clear any active lockout. */
    suspend fun clearFailedAttempts()

    /**
     * Synchronously compute how many milliseconds remain before the user may try again.
     *
     * @param nowEpochMs current epoch-millisecond timestamp from the call site's clock.
     * @return milliseconds remaining; zero when not locked.
     */
    fun cooldownRemainingMs(nowEpochMs: Long): Long
}
