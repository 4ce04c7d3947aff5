package com.sybemex.thalia.core.util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

private val TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.US)
private val DAY_MONTH = DateTimeFormatter.ofPattern("MMM d", Locale.US)
private val DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)
private val GROUP_DAY = DateTimeFormatter.ofPattern("MMMM d", Locale.US)
private val GROUP_DAY_YEAR = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)

private fun localDate(epochMs: Long): LocalDate = Instant.ofEpochMilli(epochMs).atZone(ZoneId.systemDefault()).toLocalDate()

/**
 * A transaction time relative to [nowMs], in the device time zone: "Today, 14:05",
 * "Yesterday, 09:12", "Mar 4, 18:30" within the year, else "Mar 4, 2023".
 */
fun formatTimestamp(epochMs: Long, nowMs: Long): String {
    val at = Instant.ofEpochMilli(epochMs).atZone(ZoneId.systemDefault())
    val day = at.toLocalDate()
    val today = localDate(nowMs)
    return when {
        day == today -> "Today, ${TIME.format(at)}"
        day == today.minusDays(1) -> "Yesterday, ${TIME.format(at)}"
        day.year == today.year -> "${DAY_MONTH.format(at)}, ${TIME.format(at)}"
        else -> DAY_MONTH_YEAR.format(at)
    }
}

/** The activity-list heading for a day, relative to [referenceMs]: "Today", "Yesterday", "March 4", "March 4, 2023". */
fun formatDateGroup(epochMs: Long, referenceMs: Long): String {
    val day = localDate(epochMs)
    val reference = localDate(referenceMs)
    return when {
        day == reference -> "Today"
        day == reference.minusDays(1) -> "Yesterday"
        day.year == reference.year -> GROUP_DAY.format(day)
        else -> GROUP_DAY_YEAR.format(day)
    }
}

/** A running cooldown as a minutes:seconds countdown, rounded up to the next second: 29_500 gives "0:30". */
fun formatCooldown(remainingMs: Long): String {
    val seconds = (remainingMs.coerceAtLeast(0L) + 999L) / 1000L
    return "${seconds / 60}:${(seconds % 60).toString().padStart(2, '0')}"
}

/** A duration in its largest units: 45 gives "45s", 300 "5m", 5400 "1h 30m". */
fun formatCompactDuration(seconds: Int): String = when {
    seconds < 60 -> "${seconds}s"
    seconds < 3600 -> if (seconds % 60 == 0) "${seconds / 60}m" else "${seconds / 60}m ${seconds % 60}s"
    else -> if (seconds % 3600 / 60 == 0) "${seconds / 3600}h" else "${seconds / 3600}h ${seconds % 3600 / 60}m"
}
