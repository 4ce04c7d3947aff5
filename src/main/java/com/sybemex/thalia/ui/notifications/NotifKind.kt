/*
 * Seven kinds; each NotificationRow carries exactly one of them in its kind field.
 */
package com.sybemex.thalia.ui.notifications

enum class NotifKind { Received, Fee, Signer, Confirm, Card, Security, Backup }
