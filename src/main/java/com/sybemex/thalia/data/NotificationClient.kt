package com.sybemex.thalia.data

import co.touchlab.kermit.Logger
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.platform.NotificationsHost
import com.sybemex.thalia.protobuf.Notification
import com.sybemex.thalia.protobuf.WatchNotificationsRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen

/**
 * `WatchNotifications` consumer. Subscribes to the backend's notification stream and
 * resubscribes with bounded exponential backoff whenever the upstream fails.
 *
 * Backoff: `min(1000 * 2^min(attempt, 4), 10_000)` ms — 1s, 2s, 4s, 8s, 10s, 10s, ...
 *
 * Every failure is logged as a warning and retried; the retry never gives up.
 */
class NotificationClient {

    private val logger: Logger = thaliaLogger("NotificationClient")

    /** Returns a cold `Flow` of notifications with infinite reconnect + backoff. */
    fun stream(): Flow<Notification> =
        NotificationsHost
            .watchNotifications(WatchNotificationsRequest())
            .retryWhen { cause, attempt ->
                // `attempt` is the 0-indexed number of upstream failures so far. The shift
                // is clamped to 4 (16s) before capping at 10s, so it can never overflow.
                val baseMs = 1_000L
                val cappedShift = attempt.coerceAtMost(4L)
                // Example: attempt 2 gives 1000 shl 2 = 4000 ms; attempt 5 is clamped to shift 4,
                // giving 16000 ms before the 10s cap.
                val raw = baseMs shl cappedShift.toInt()
                val delayMs = raw.coerceAtMost(10_000L)

                logger.w(cause) { "stream error (attempt=$attempt, retry in ${delayMs}ms)" }
                delay(delayMs)
                // Always true, so retries never stop on their own; only cancelling the collecting
                // scope ends them, including while in delay.
                true
            }
}
