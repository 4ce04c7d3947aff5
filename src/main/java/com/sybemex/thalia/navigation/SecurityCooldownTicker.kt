package com.sybemex.thalia.navigation

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

class SecurityCooldownTicker internal constructor(
    private val lockedUntil: Long,
    private val cooldown: MutableStateFlow<Long>,
) {
    // Publishes the remaining lockout time once per second until it reaches zero.
    internal suspend operator fun invoke() {
        while (true) {
            // Clamped so a past deadline publishes 0 and stops; with 2_500 ms left it publishes
            // about 2500, 1500, 500, then 0.
            val remaining = (lockedUntil - currentEpochMs()).coerceAtLeast(0)
            cooldown.value = remaining
            if (remaining == 0L) break
            delay(1_000)
        }
    }
}
