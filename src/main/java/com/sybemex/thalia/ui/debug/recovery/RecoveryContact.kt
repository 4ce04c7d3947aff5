/*
 * Holds a contact's display fields plus onThalia and selected flags; copy(selected = ...) returns
 * a changed copy without mutating the original.
 */
package com.sybemex.thalia.ui.debug.recovery

data class RecoveryContact(
    val id: String,
    val name: String,
    val handle: String,
    val initial: String,
    val onThalia: Boolean,
    val selected: Boolean,
)
