/*
 * Holds the fixed English titles and text builders for the buy flow, several of which insert the
 * provider's name into the message.
 */
package com.sybemex.thalia.brokers.presentation.ui

internal const val BUY_BAR_TITLE = "Buy Bitcoin"
internal const val BUYER_IBAN_TITLE = "Share your bank account"
internal const val BUY_SUCCESS_TITLE = "Payment on its way"

internal fun buyerIbanSubtitleFor(providerName: String) =
    "So $providerName can issue the right bank connection for your payment."

internal fun buySuccessBodyFor(providerName: String) =
    "As soon as $providerName receives your transfer, your Bitcoin will arrive in your wallet."

internal fun deliverySubtitleFor(providerName: String) =
    "Pick the account to receive your Bitcoin. We'll use a fresh address and prove to $providerName that it's yours."

internal fun noDeliveryAccountSubtitleFor(providerName: String) =
    "$providerName sends your Bitcoin to one of your accounts."

/**
 * The recurring check comes first, so recurring=true gives the savings line whatever quoteIsFirm
 * is. recurring=false with quoteIsFirm=false gives the provider-rate line, and recurring=false
 * with quoteIsFirm=true gives the fees-included line.
 */
internal fun buyAmountFooterFor(recurring: Boolean, quoteIsFirm: Boolean, providerName: String): String =
    when {
        recurring -> "Grow your bitcoin savings over time."
        !quoteIsFirm -> "The final rate is determined when $providerName receives your payment."
        else -> "Rate and fees are included in the figure above."
    }
