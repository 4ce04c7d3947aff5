/*
 * Holds a person's display text together with a RecoveryPersonState.
 */
package com.sybemex.thalia.ui.debug.recovery

data class RecoveryPerson(
    val name: String,
    val initial: String,
    val statusLine: String,
    val state: RecoveryPersonState,
)
