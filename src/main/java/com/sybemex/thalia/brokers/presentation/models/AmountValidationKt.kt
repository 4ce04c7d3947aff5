/*
 * Turns a quote's validity into the AmountValidation the buy flow shows, attaching a threshold and
 * currency wherever a limit caused the outcome.
 */
@file:JvmName("AmountValidationKt")

package com.sybemex.thalia.brokers.presentation.models

import com.sybemex.thalia.brokers.domain.models.BrokerQuote
import com.sybemex.thalia.brokers.domain.models.QuoteValidity

/** Map a quote's typed validity + its broker limits to our own [AmountValidation]. */
fun amountValidationFor(quote: BrokerQuote?): AmountValidation {
    if (quote == null) return AmountValidation.None
    // Only LimitExceeded uses the quote's source currency; BelowMin and AboveMax take the currency
    // from the quote's limits instead.
    val currency = quote.sourceCurrency
    val limits = quote.limits
    return when (val v = quote.validity) {
        QuoteValidity.Valid -> AmountValidation.None
        // Without limits there is no minimum or maximum to show, so a too-low or too-high amount
        // degrades to Rejected.
        QuoteValidity.AmountTooLow ->
            limits?.let { AmountValidation.BelowMin(it.minAmount, it.currency) } ?: AmountValidation.Rejected
        QuoteValidity.AmountTooHigh ->
            limits?.let { AmountValidation.AboveMax(it.maxAmount, it.currency) } ?: AmountValidation.Rejected
        is QuoteValidity.LimitExceeded ->
            AmountValidation.LimitExceeded(v.ceiling, currency)
        QuoteValidity.VerificationRequired -> AmountValidation.VerificationRequired
        QuoteValidity.PaymentMethodNotAllowed,
        QuoteValidity.CurrencyUnsupported,
        QuoteValidity.AssetUnsupported,
        QuoteValidity.CountryNotAllowed,
        QuoteValidity.Unknown,
        -> AmountValidation.Rejected
    }
}
