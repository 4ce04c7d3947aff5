/*
 * Holds one invite row's display fields together with its InviteStatus.
 */
package com.sybemex.thalia.ui.debug.recovery

data class InviteRow(val name: String, val handle: String, val initial: String, val status: InviteStatus)
