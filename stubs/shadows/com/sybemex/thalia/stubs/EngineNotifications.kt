// The engine's stand-in for Robolectric: the notification stream.
package com.sybemex.thalia.stubs

import backend.RecvStream
import backend.StreamHandle
import com.sybemex.thalia.protobuf.Notification
import com.sybemex.thalia.protobuf.WatchNotificationsRequest

object EngineNotifications {
    /** Adds [recv] to the running engine's watchers until the handle is cancelled. */
    fun watch(req: ByteArray, recv: RecvStream): StreamHandle {
        WatchNotificationsRequest.ADAPTER.decode(req)
        val data = try {
            synchronized(Engine) { Engine.data().also { it.watchers += recv } }
        } catch (e: EngineError) {
            recv.onError(e.code.value.toLong(), e.message)
            return StreamHandle { }
        }
        return StreamHandle { synchronized(Engine) { data.watchers -= recv } }
    }

    /** Numbers and stamps [event] and sends it to every watcher of [data]. */
    fun notify(data: EngineData, event: Notification) {
        val (sequence, watchers) = synchronized(Engine) { ++data.notificationSequence to data.watchers.toList() }
        val bytes = event.copy(sequence = sequence, timestampMs = System.currentTimeMillis()).encode()
        watchers.forEach { it.onResponse(bytes) }
    }
}
