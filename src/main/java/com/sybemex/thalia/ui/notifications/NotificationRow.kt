/*
 * Holds one notification's text fields; unread defaults to false and cta to null.
 */
package com.sybemex.thalia.ui.notifications

data class NotificationRow(
    val id: String,
    val kind: NotifKind,
    val title: String,
    val body: String,
    val time: String,
    val unread: Boolean = false,
    val cta: String? = null,
)
