/*
 * Pins each duration formatter to one worked case.
 */
package com.sybemex.thalia.core.util

import org.junit.Assert.assertEquals
import org.junit.Test

class DurationFormattingTest {
    @Test
    fun cooldownCountsDownInMinutesAndSecondsRoundedUp() {
        // 89,001 ms is 89.001 s, rounded up to 90 s, which shows as 1:30.
        assertEquals("1:30", formatCooldown(89_001))
    }

    @Test
    fun compactDurationUsesLargestUnits() {
        // 5,400 s is 3,600 s plus 1,800 s, which shows as 1h 30m.
        assertEquals("1h 30m", formatCompactDuration(5_400))
    }
}
