package com.sybemex.thalia.ui.payments

/** Short "#" label from the first 8 characters of a transaction id, or a dash when it is empty. */
internal fun shortTxidLabel(txid: String): String =
    if (txid.isEmpty()) "—" else "#" + txid.take(8)

/**
 * Four lines; the last has no trailing newline.
 */
internal fun buildSendReceipt(
    amountBtc: String,
    amountFiatTotal: String,
    recipient: String,
    txid: String,
): String = buildString {
    appendLine("Payment sent")
    appendLine("Amount: $amountBtc ($amountFiatTotal total)")
    appendLine("To: $recipient")
    append("Transaction: $txid")
}
