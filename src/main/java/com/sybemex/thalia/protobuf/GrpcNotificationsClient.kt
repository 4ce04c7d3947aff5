/*
 * Implements NotificationsClient with one RPC, WatchNotifications. It is opened as a
 * GrpcStreamingCall so that WatchNotificationsRequest input can yield a stream of Notification
 * messages.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.GrpcStreamingCall

public class GrpcNotificationsClient(
    private val client: GrpcClient,
) : NotificationsClient {
    override fun WatchNotifications(): GrpcStreamingCall<WatchNotificationsRequest, Notification> =
            client.newStreamingCall(GrpcMethod(
        path = "/thalia.protobuf.Notifications/WatchNotifications",
        requestAdapter = WatchNotificationsRequest.ADAPTER,
        responseAdapter = Notification.ADAPTER
    ))
}
