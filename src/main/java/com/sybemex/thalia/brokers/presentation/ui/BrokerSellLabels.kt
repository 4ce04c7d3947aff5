package com.sybemex.thalia.brokers.presentation.ui

import com.sybemex.thalia.brokers.presentation.models.SellDraft

// User-facing copy for the sell flow.
const val SELL_BAR_TITLE = "Sell Bitcoin"
const val PAYOUT_IBAN_TITLE = "Where should we pay you?"
const val SOURCE_ACCOUNT_TITLE = "Which account is selling?"
const val SELL_SUCCESS_TITLE = "Bitcoin on its way"

fun payoutIbanSubtitleFor(providerName: String) =
    "So $providerName knows which bank account to send the money to."

// Shown when none of the user's accounts can be used as the source of the sale.
internal fun noEligibleAccountReasonFor(providerName: String) =
    "You don't have an account $providerName can record a sale against."

fun sourceAccountSubtitleFor(providerName: String) =
    "Pick the account $providerName should record the sale against. We'll prove to them that it's yours."

fun sellSuccessBodyFor(providerName: String) =
    "As soon as $providerName receives your Bitcoin, the money will arrive in your bank account."

// Under the sell amount; a firm quote already includes rate and fees.
fun sellAmountFooterFor(quoteIsFirm: Boolean, providerName: String) =
    if (quoteIsFirm) "Rate and fees are included in the figure above."
    else "The final rate is determined when $providerName receives your Bitcoin."

// The payee's name, street and locality from the draft, one non-blank part per line.
fun payeeSummary(draft: SellDraft): String = buildString {
    // trim drops the space left by a blank part: blank firstNames and lastNames "Doe" give "Doe";
    // both blank give nothing.
    val name = "${draft.firstNames} ${draft.lastNames}".trim()
    if (name.isNotBlank()) append(name)

    // Blank parts are filtered first, so a missing additional line leaves no trailing comma.
    val street = listOf(draft.street, draft.additional)
        .filter { it.isNotBlank() }.joinToString(", ")
    if (street.isNotBlank()) {
        // Separate only from an earlier line, so the result never starts with a newline.
        if (isNotEmpty()) append('\n')
        append(street)
    }

    // Joined in this order with spaces, e.g. "DE", "10115", "Berlin" gives "DE 10115 Berlin".
    val locality = listOf(draft.country, draft.postalCode, draft.town)
        .filter { it.isNotBlank() }.joinToString(" ")
    if (locality.isNotBlank()) {
        if (isNotEmpty()) append('\n')
        append(locality)
    }
}
