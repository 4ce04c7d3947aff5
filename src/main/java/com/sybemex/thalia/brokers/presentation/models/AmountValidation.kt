package com.sybemex.thalia.brokers.presentation.models

/**
 * Where an entered fiat amount stands against a broker's quote.
 */
sealed interface AmountValidation {
    /** No quote yet, or a valid amount. No signal. */
    data object None : AmountValidation

    /** Quotable but below the broker's minimum. */
    data class BelowMin(val min: Double, val currency: String) : AmountValidation

    /** Quotable but above the broker's maximum. */
    data class AboveMax(val max: Double, val currency: String) : AmountValidation

    /** The platform declined the amount against a limit; [limit] is the ceiling to
     *  surface to the user, in [currency]. */
    data class LimitExceeded(val limit: Double, val currency: String) : AmountValidation

    /** The quote needs verification before it can proceed. */
    data object VerificationRequired : AmountValidation

    /** Structurally invalid (currency/method/asset/country) or unknown. Surface plainly. */
    data object Rejected : AmountValidation
}
