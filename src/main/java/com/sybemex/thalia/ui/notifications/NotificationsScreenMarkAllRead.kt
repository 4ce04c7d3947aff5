package com.sybemex.thalia.ui.notifications

import androidx.compose.runtime.MutableState

/**
 * Callback that passes the captured state and groups on to markAllRead.
 */
private class NotificationsScreenMarkAllRead(
            private val readIds: MutableState<Set<String>>,
            private val groups: List<NotificationGroup>,
        ) : () -> Unit {
            override fun invoke() {
                markAllRead(readIds, groups)
            }
        }
