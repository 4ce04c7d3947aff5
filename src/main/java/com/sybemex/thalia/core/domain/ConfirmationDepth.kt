package com.sybemex.thalia.core.domain

/** How deep a transaction is confirmed, if reported. */
sealed interface ConfirmationDepth {
    data class Known(val current: Int, val target: Int) : ConfirmationDepth
    /**
     * Differs from a zero depth: no count was reported at all.
     */
    data object Unreported : ConfirmationDepth
}
