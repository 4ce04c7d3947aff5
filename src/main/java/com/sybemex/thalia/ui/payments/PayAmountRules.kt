package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.accounts.domain.models.Account

/**
 * Cap on a user-entered amount: the whole 21,000,000-bitcoin supply, in satoshis.
 */
private const val MAX_ENTERED_SAT = 21_000_000L * 100_000_000L

/**
 * Resolves what a pay flow will send, from a decoded invoice's amount or the user's entry.
 *
 * @param invoiceMsat the invoice's fixed amount in msat, 0 when it has none
 * @param input the sheet's entry field. Ignored once [invoiceMsat] is set, because an invoice's amount is not negotiable.
 * @param canPayAmountlessInvoice the account's own flag. When false, an amountless
 *   invoice is declined outright.
 * @param minPaymentSat the account's minimum payment in sat, 0 when there is none
 */
fun resolvePayAmount(
    invoiceMsat: Long,
    input: String,
    canPayAmountlessInvoice: Boolean = true,
    minPaymentSat: Long = 0,
): PayAmountState {
    // A positive invoice amount always wins. input is never read on this path, and the result is
    // never editable.
    if (invoiceMsat > 0) {
        // below the account's minimum is not payable even from a fixed-amount invoice
        val sats = invoiceMsat / 1000
        // Integer division drops the sub-satoshi part: 1999 msat counts as 1 sat against the
        // minimum.
        val belowMin = minPaymentSat > 0 && sats < minPaymentSat
        return PayAmountState(
            formatInvoiceAmount(invoiceMsat),
            declaredMsat = 0,
            isPayable = !belowMin,
            hint = if (belowMin) "This invoice is below the $minPaymentSat sat minimum for this account." else null,
            editable = false,
        )
    }

    // this states a property of the wallet, not of the invoice — numbers would not help.
    if (!canPayAmountlessInvoice) {
        return PayAmountState(
            amountText = "No fixed amount",
            declaredMsat = 0,
            isPayable = false,
            hint = "This account can't pay an invoice without an amount. Pay it from a connected Lightning node instead.",
            editable = false,
        )
    }

    val trimmed = input.trim()
    // not `toLongOrNull()` alone: it accepts a leading sign, and a signed amount is not satoshis.
    val entered: Long? = when {
        // An empty field counts as 0. That is valid but not payable, so the last step shows the
        // enter-an-amount hint.
        trimmed.isEmpty() -> 0L
        // Any non-digit, such as "-5", "1.5" or an inner space, gives null. So does a digit string
        // that overflows Long or exceeds the supply cap.
        trimmed.any { !it.isDigit() } -> null
        else -> trimmed.toLongOrNull()?.takeIf { it <= MAX_ENTERED_SAT }
    }

    if (entered == null) {
        return PayAmountState(
            amountText = input,
            declaredMsat = 0,
            isPayable = false,
            hint = "Enter a valid whole number of satoshis.",
            editable = true,
        )
    }

    // a non-zero amount below the account's minimum is rejected before sending
    if (minPaymentSat > 0 && entered in 1 until minPaymentSat) {
        return PayAmountState(
            amountText = input,
            declaredMsat = entered * 1000,
            isPayable = false,
            hint = "Minimum for this account is $minPaymentSat sat.",
            editable = true,
        )
    }

    // entered is at most 2.1e15 sat here, so entered * 1000 fits in Long.
    return PayAmountState(
        amountText = input,
        declaredMsat = entered * 1000,
        isPayable = entered > 0,
        hint = if (entered > 0) null else "This invoice has no amount — enter how much to send.",
        editable = true,
    )
}

/**
 * Resolves an invoice's amount against the account's own limits. With no account,
 * an amountless invoice is not payable.
 */
fun Account?.resolvePayAmount(invoiceMsat: Long): PayAmountState =
    resolvePayAmount(
        invoiceMsat,
        "",
        canPayAmountlessInvoice = this?.canPayAmountlessInvoice == true,
        minPaymentSat = this?.minPaymentSat ?: 0L,
    )

private fun formatInvoiceAmount(msat: Long): String = when {
    // 25000 msat shows as "25 sat"; 25500 msat stays "25500 msat".
    msat % 1000 == 0L -> "${msat / 1000} sat"
    else -> "$msat msat"
}
