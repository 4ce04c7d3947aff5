package com.sybemex.thalia.data

import com.sybemex.thalia.protobuf.Notification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Hot fan-out for [NotificationClient]. Once started, keeps a single
 * [NotificationClient.stream] subscription alive in the given scope and re-emits every
 * notification into [events].
 *
 * [events] has no replay, so a fresh collector never sees events emitted before it
 * subscribed. Up to 64 undelivered events are buffered; older ones are dropped first.
 */
class NotificationBus(private val client: NotificationClient) {

    /**
     * DROP_OLDEST lets emit return without suspending, so a slow collector never stalls the
     * upstream stream; it loses the oldest buffered events instead.
     */
    private val _events = MutableSharedFlow<Notification>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<Notification> = _events.asSharedFlow()

    private var job: Job? = null

    /** Idempotent: a second call is ignored. */
    fun start(scope: CoroutineScope) {
        // job is never cleared, so the subscription is started at most once per bus.
        if (job != null) return
        job = scope.launch {
            client.stream().collect { _events.emit(it) }
        }
    }
}
