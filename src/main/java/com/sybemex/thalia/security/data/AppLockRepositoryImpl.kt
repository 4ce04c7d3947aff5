package com.sybemex.thalia.security.data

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
    // This check must run before the subtraction, because a zero or negative count would otherwise
    // give a negative index.
    if (attemptNumber <= 0) return 0L
    // For example, attempt 4 gives index 3 and 60_000 ms, and attempt 9 is capped at index 5 and
    // 900_000 ms.
    val idx = (attemptNumber - 1).coerceAtMost(PIN_COOLDOWN_LADDER_MS.lastIndex)
    return PIN_COOLDOWN_LADDER_MS[idx]
}
