/*
 * Declares a gRPC client whose single call streams WatchNotificationsRequest messages out and
 * Notification messages back.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcStreamingCall
import com.squareup.wire.Service

interface NotificationsClient : Service {
  fun WatchNotifications(): GrpcStreamingCall<WatchNotificationsRequest, Notification>
}
