/*
 * Holds a step title with done and active flags; active defaults to false.
 */
package com.sybemex.thalia.ui.payments

data class BroadcastStep(val title: String, val done: Boolean, val active: Boolean = false)
