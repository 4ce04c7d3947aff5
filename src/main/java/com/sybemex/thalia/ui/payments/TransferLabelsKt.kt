package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.protobuf.Rail

/** What the route means, in words. */
internal fun TransferRoute.summary(fromName: String, toName: String): String = when (this) {
    is TransferRoute.Ready -> when (rail) {
        Rail.RAIL_LIGHTNING -> "Paid over Lightning."
        Rail.RAIL_ARK_OOR -> "Paid over Ark."
        // Unspecified is worded as on-chain, the same as in payment().
        Rail.RAIL_ONCHAIN, Rail.RAIL_UNSPECIFIED ->
            "Paid with an on-chain transaction — you'll pick the fee on the next step."
    }

    is TransferRoute.Blocked ->
        "$toName can't accept ${payment(rail)} right now. ${reason.message()}"

    is TransferRoute.NoPath -> "$fromName pays by ${payment(rail)}, which $toName doesn't accept."

    // Only the source is named, since no destination rail was looked up.
    TransferRoute.SourceCannotSend -> "$fromName can't send yet."

    // Incomplete gets an empty summary, meaning there is nothing to explain yet.
    TransferRoute.Incomplete -> ""
}

/** The payment kind, for completing "… pays by {payment}". */
private fun payment(rail: Rail): String = when (rail) {
    Rail.RAIL_LIGHTNING -> "a Lightning payment"
    Rail.RAIL_ARK_OOR -> "an Ark payment"
    Rail.RAIL_ONCHAIN, Rail.RAIL_UNSPECIFIED -> "an on-chain payment"
}

/** A coded failure, in the words the user acts on. */
internal fun TransferError.message(): String = when (this) {
    TransferError.AmountRejected -> "That amount doesn't work for this transfer. Try another."
    TransferError.PrepareFailed -> "Couldn't set up the transfer. Try again."
}

/**
 * What the amount field shows: the placeholder when no amount is entered,
 * otherwise the entered amount, flagged when it's more than the source holds.
 */
internal fun amountFieldText(
    amountSats: Long,
    isOverBalance: Boolean,
    formattedAmount: String,
): String = when {
    // Zero or negative means no amount. It is checked before the balance flag, so the placeholder
    // wins over the warning.
    amountSats <= 0L -> "Specify transfer amount"
    isOverBalance -> "$formattedAmount — more than this account holds"
    else -> formattedAmount
}
