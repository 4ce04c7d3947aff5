/*
 * Declares one interface per notification RPC so host APIs can combine them; WatchNotifications
 * streams its results as a Flow.
 */
package com.sybemex.thalia.platform

import com.sybemex.thalia.protobuf.Notification
import com.sybemex.thalia.protobuf.WatchNotificationsRequest
import kotlinx.coroutines.flow.Flow

object NotificationsRpcs {
  interface WatchNotifications {
    fun watchNotifications(request: WatchNotificationsRequest): Flow<Notification>
  }
}
