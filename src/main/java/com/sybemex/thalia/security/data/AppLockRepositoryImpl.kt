/*
 * Keeps app-lock settings as string entries in the UI config repository and a salted PIN hash in
 * the secure key store, and exposes both through AppLockRepository. Every read goes through
 * decode, which turns the config map into AppLockSettings, either as a live Flow or as a one-off
 * snapshot. Writes build key/value lists and upsert them in a single call, so related fields such
 * as the failure count and lockout time change together. The failure methods read a snapshot,
 * derive the next state with cooldownForAttempt and write it back.
 */
package com.sybemex.thalia.security.data

import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.core.util.PinHasher
import com.sybemex.thalia.core.util.constantTimeEquals
import com.sybemex.thalia.platform.SecureKeyStore
import com.sybemex.thalia.security.domain.AppLockRepository
import com.sybemex.thalia.security.domain.models.AppLockSettings
import java.security.SecureRandom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private const val PIN_KEYSTORE_KEY: String = "app_lock.pin_v1"

/**
 * Cooldown ladder, in ms, indexed by consecutive wrong-PIN attempt
 * (first entry for the 1st attempt). Attempts past the end of the
 * ladder reuse the last value.
 */
val PIN_COOLDOWN_LADDER_MS = longArrayOf(
    0L,        // 1st attempt has no cost.
    30_000L,   // 2nd attempt - 30 s.
    30_000L,   // 3rd attempt - 30 s (held).
    60_000L,   // 4th attempt - 1 min.
    300_000L,  // 5th attempt - 5 min.
    900_000L,  // 6th attempt+ - 15 min.
)

/**
 * Backoff in milliseconds for a given consecutive-failure count.
 * Non-positive counts have no cooldown; counts beyond the ladder are
 * capped at its last entry.
 */
fun cooldownForAttempt(attemptNumber: Int): Long {
    // Zero or negative counts, such as 0 or -3, return 0.
    if (attemptNumber <= 0) return 0L
    // Attempt 2 reads index 1 and gets 30000 ms; attempt 9 gives index 8, which is clamped to
    // lastIndex 5 and gets 900000 ms.
    val idx = (attemptNumber - 1).coerceAtMost(PIN_COOLDOWN_LADDER_MS.lastIndex)
    return PIN_COOLDOWN_LADDER_MS[idx]
}

/**
 * UI-config-backed settings + SecureKeyStore-backed PIN storage.
 *
 * Settings:
 *   security.app_lock_enabled                       (boolean)
 *   security.app_lock_biometric_enabled             (boolean, only effective while the lock is enabled)
 *   security.app_lock_timeout_seconds               (int — default 300)
 *   security.app_lock_failed_attempts               (int — runtime counter)
 *   security.app_lock_locked_until_epoch_ms         (long — runtime lockout)
 *
 * PIN storage (SecureKeyStore key "app_lock.pin_v1"):
 *   16-byte random salt || 32-byte PIN hash. Constant-time compare on verify.
 */
class AppLockRepositoryImpl(
    private val uiConfig: UIConfigRepository,
    private val secureStore: SecureKeyStore,
) : AppLockRepository {

    /**
     * Re-decodes on each emission of the config map, so subscribers see every upsert or
     * setBoolean.
     */
    override val settings: Flow<AppLockSettings> =
        uiConfig.entries.map { decode(it) }

    override fun snapshot(): AppLockSettings = decode(uiConfig.entries.value)

    /**
     * Missing or unparsable entries fall back to defaults: an enabled value of "yes" reads as
     * false, and a timeout of "abc" becomes 300 s. Biometric is reported as on only while the lock
     * is enabled, even if its stored flag is still true.
     */
    private fun decode(entries: Map<String, String>): AppLockSettings {
        val enabled = entries[Keys.Enabled]?.equals("true", ignoreCase = true) ?: false
        val biometric = entries[Keys.BiometricEnabled]?.equals("true", ignoreCase = true) ?: false
        return AppLockSettings(
            enabled = enabled,
            biometricEnabled = biometric && enabled,
            timeoutSeconds = entries[Keys.TimeoutSeconds]?.toIntOrNull() ?: 300,
            failedAttempts = entries[Keys.FailedAttempts]?.toIntOrNull() ?: 0,
            lockedUntilEpochMs = entries[Keys.LockedUntilEpochMs]?.toLongOrNull() ?: 0L,
        )
    }

    override suspend fun enableWithPin(pin: String) {
        // Validation runs before anything is stored, so a rejected PIN throws
        // IllegalArgumentException and leaves the old PIN untouched. isDigit accepts any Unicode
        // digit, not only ASCII.
        require(pin.length in 4..8) { "PIN must be 4–8 digits" }
        require(pin.all { it.isDigit() }) { "PIN must be digits only" }
        // A fresh random salt each time means storing the same PIN twice gives different bytes.
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val hash = PinHasher.hash(pin, salt)
        // Layout: bytes 0–15 are the salt and 16–47 the hash; verifyPin relies on this exact
        // 48-byte size.
        val stored = ByteArray(48)
        salt.copyInto(stored, 0)
        hash.copyInto(stored, 16)
        secureStore.put(Keys.PinKey, stored)
        // Enabling also clears any lockout, while the biometric flag and timeout keep their stored
        // values.
        uiConfig.upsert(
            listOf(
                Keys.Enabled to "true",
                Keys.FailedAttempts to "0",
                Keys.LockedUntilEpochMs to "0",
            )
        )
    }

    override suspend fun disable() {
        // Removing the hash and resetting biometric and failure state means a later enable starts
        // clean.
        secureStore.remove(Keys.PinKey)
        uiConfig.upsert(
            listOf(
                Keys.Enabled to "false",
                Keys.BiometricEnabled to "false",
                Keys.FailedAttempts to "0",
                Keys.LockedUntilEpochMs to "0",
            )
        )
    }

    override suspend fun verifyPin(pin: String): Boolean {
        // A missing blob or one of the wrong size fails verification instead of throwing.
        val stored = secureStore.get(Keys.PinKey) ?: return false
        if (stored.size != 48) return false
        val salt = stored.copyOfRange(0, 16)
        val expected = stored.copyOfRange(16, stored.size)
        val computed = PinHasher.hash(pin, salt)
        // The comparison time does not depend on where the bytes first differ.
        return constantTimeEquals(expected, computed)
    }

    /**
     * The new PIN goes through enableWithPin, so an invalid newPin throws after the old one was
     * accepted. A successful change also resets the failure count and lockout.
     */
    override suspend fun changePin(oldPin: String, newPin: String): Boolean {
        if (!verifyPin(oldPin)) return false
        enableWithPin(newPin)
        return true
    }

    /**
     * With one prior failure, this makes 2, with a cooldown of 30000 and lockedUntil of now +
     * 30000. The first failure stores lockedUntil 0. Returns the new count.
     */
    override suspend fun recordFailedAttempt(nowEpochMs: Long): Int {
        val current = snapshot()
        val nextAttempts = current.failedAttempts + 1
        val cooldownMs = cooldownForAttempt(nextAttempts)
        val lockedUntil = if (cooldownMs > 0) nowEpochMs + cooldownMs else 0L
        uiConfig.upsert(
            listOf(
                Keys.FailedAttempts to nextAttempts.toString(),
                Keys.LockedUntilEpochMs to lockedUntil.toString(),
            )
        )
        return nextAttempts
    }

    override suspend fun clearFailedAttempts() {
        val current = snapshot()
        // Skips the write when both values are already cleared, avoiding a needless config
        // emission.
        if (current.failedAttempts == 0 && current.lockedUntilEpochMs == 0L) return
        uiConfig.upsert(
            listOf(
                Keys.FailedAttempts to "0",
                Keys.LockedUntilEpochMs to "0",
            )
        )
    }

    override fun cooldownRemainingMs(nowEpochMs: Long): Long {
        val until = snapshot().lockedUntilEpochMs
        // A lockedUntil of 0 means no lockout. With until = 31000, now 1000 gives 30000, and now
        // 40000 clamps to 0.
        return if (until <= 0L) 0L else (until - nowEpochMs).coerceAtLeast(0L)
    }

    override suspend fun setBiometricEnabled(enabled: Boolean) {
        // Turning biometric on is silently ignored while the lock is off; turning it off is always
        // written.
        if (enabled && !snapshot().enabled) return
        uiConfig.setBoolean(Keys.BiometricEnabled, enabled)
    }

    override suspend fun setTimeoutSeconds(seconds: Int) {
        // Stored as given with no range check; decode only falls back to 300 when the entry is
        // missing or unparsable.
        uiConfig.setInt(Keys.TimeoutSeconds, seconds)
    }

    /**
     * Config keys shared by decode and every write, plus PinKey, which names the secure-store
     * entry.
     */
    private object Keys {
        const val Enabled = "security.app_lock_enabled"
        const val BiometricEnabled = "security.app_lock_biometric_enabled"
        const val TimeoutSeconds = "security.app_lock_timeout_seconds"
        const val FailedAttempts = "security.app_lock_failed_attempts"
        const val LockedUntilEpochMs = "security.app_lock_locked_until_epoch_ms"

        const val PinKey = "app_lock.pin_v1"
    }
}
