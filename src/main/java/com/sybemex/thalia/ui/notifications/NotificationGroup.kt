/*
 * Pairs a label string with an ordered list of NotificationRow entries.
 */
package com.sybemex.thalia.ui.notifications

data class NotificationGroup(val label: String, val rows: List<NotificationRow>)
