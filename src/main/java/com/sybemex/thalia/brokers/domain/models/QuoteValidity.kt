package com.sybemex.thalia.brokers.domain.models

/**
 * Outcome of validating a quote.
 *
 * Case-object variants carry no payload; [LimitExceeded] carries the
 * limit that was exceeded.
 */
sealed interface QuoteValidity {
    /** Quote passed every check. */
    data object Valid : QuoteValidity

    /** Amount is below the minimum. */
    data object AmountTooLow : QuoteValidity

    /** Amount is above the maximum. */
    data object AmountTooHigh : QuoteValidity

    /** Amount exceeds a limit; [ceiling] is that limit. */
    data class LimitExceeded(val ceiling: Double) : QuoteValidity

    /** User has to verify their identity first. */
    data object VerificationRequired : QuoteValidity

    /** User's country is not permitted. */
    data object CountryNotAllowed : QuoteValidity

    /** Selected payment method is not allowed. */
    data object PaymentMethodNotAllowed : QuoteValidity

    /** Quote's currency is not supported. */
    data object CurrencyUnsupported : QuoteValidity

    /** Quote's asset is not supported. */
    data object AssetUnsupported : QuoteValidity

    /** Fallback when no more specific reason is known. */
    data object Unknown : QuoteValidity
}
