package com.sybemex.thalia.core.domain

/**
 * Platform-agnostic accessors for a transaction -- for UI rendering (history rows, detail).
 */
interface TransactionSummary {
    val amount: Double
    val currency: String
    val isIncoming: Boolean
    val timestamp: Long
    val rail: Rail
    val status: TransactionStatus
    val isPending: Boolean
    /**
     * Typed to Known only, so an Unreported depth can appear here only as null.
     */
    val confirmingDepth: ConfirmationDepth.Known?
}
