/*
 * Groups the notification RPC contracts into the single interface that NotificationsHost
 * implements.
 */
package com.sybemex.thalia.platform

interface NotificationsHostApi : NotificationsRpcs.WatchNotifications
