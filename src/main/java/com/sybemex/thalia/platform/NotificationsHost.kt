/*
 * Turns the backend's callback-based notification watch into a cold Flow. For each collector, the
 * request is encoded and a backend stream is opened, and that stream's responses are decoded and
 * pushed into the flow. The backend stream is cancelled when collection ends or the stream fails.
 */
package com.sybemex.thalia.platform

import backend.Backend
import backend.RecvStream
import com.sybemex.thalia.core.error.BackendException
import com.sybemex.thalia.core.error.createError
import com.sybemex.thalia.protobuf.Notification
import com.sybemex.thalia.protobuf.WatchNotificationsRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object NotificationsHost : NotificationsHostApi {
  override fun watchNotifications(request: WatchNotificationsRequest): Flow<Notification> =
      callbackFlow {
        val requestData = request.encode()

        val recvStream =
            object : RecvStream {
              override fun onResponse(data: ByteArray?) {
                // Null payloads are skipped. trySend never suspends inside the callback, and its
                // result is not checked.
                data?.let { trySend(Notification().adapter.decode(it)) }
              }

              override fun onError(code: Long, message: String) {
                // Closing with this exception ends the flow and rethrows the exception to the
                // collector. The awaitClose block still runs, so the handle is cancelled.
                close(BackendException(createError(code, message)))
              }
            }

        val handle = Backend.notificationsWatchNotifications(requestData, recvStream)
        // Cancel the backend stream once the flow's collector goes away.
        awaitClose { handle.cancel() }
      }
}
