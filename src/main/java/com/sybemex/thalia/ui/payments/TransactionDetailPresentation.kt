/*
 * Turns transaction data into display strings for a detail screen. Rail identifiers get a
 * shortened value and a kind label, and on-chain rows get a receiving-address line. They also get
 * an OnchainDetail holding the known confirmation depth, an ETA sentence, and fee-rate and size
 * text. The ETA path runs from onchainDetailOf through etaTextFor to formatEta.
 */
package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.accounts.domain.models.RailIdentifier
import com.sybemex.thalia.accounts.domain.models.RailIdentifierKind
import com.sybemex.thalia.accounts.domain.models.Transaction
import com.sybemex.thalia.core.domain.ConfirmationDepth
import com.sybemex.thalia.core.domain.TransactionStatus
import com.sybemex.thalia.core.util.middleTruncate
import com.sybemex.thalia.core.util.plural
import com.sybemex.thalia.core.util.shortAddress

private const val HOURS_PER_DAY = 24

private const val MINUTES_PER_HOUR = 60

private const val IDENTIFIER_HEAD = 20

private const val IDENTIFIER_TAIL = 16

internal fun RailIdentifier.display(): String = value.middleTruncate(
    IDENTIFIER_HEAD,
    IDENTIFIER_TAIL,
)

internal fun RailIdentifier.labelText(): String = when (kind) {
    RailIdentifierKind.TransactionId -> "TRANSACTION ID"
    RailIdentifierKind.PaymentHash -> "PAYMENT HASH"
}

// Names the first receiving address and counts the rest; only on-chain transactions
// have receiving addresses.
internal fun receivedToLine(tx: Transaction): String {
    val incoming = when (tx) {
        is Transaction.Onchain -> tx.receivedTo
        is Transaction.ArkOutOfRound, is Transaction.Lightning, is Transaction.UnknownRail -> emptyList()
    }
    // No receiving addresses, as for every non-on-chain rail, yields an empty line.
    val first = incoming.firstOrNull() ?: return ""
    val head = shortAddress(first)
    // Three addresses give the first one shortened plus " +2 more".
    return if (incoming.size > 1) "$head +${incoming.size - 1} more" else head
}

internal fun onchainDetailOf(row: Transaction.Onchain, etaMinutes: Int): OnchainDetail = OnchainDetail(
    when (val reported = row.depth) {
        is ConfirmationDepth.Known -> reported
        // An unreported depth becomes null rather than a placeholder value.
        ConfirmationDepth.Unreported -> null
    },
    etaTextFor(row, etaMinutes),
    row.feeRateSatVb?.let { "$it sat/vB" } ?: "—",
    row.vsizeVbytes?.let { "$it vB" } ?: "—",
)

/**
 * A completed transaction, or an ETA of zero or less minutes, gets empty text.
 */
private fun etaTextFor(tx: Transaction, etaMinutes: Int): String =
    if (tx.status != TransactionStatus.COMPLETE && etaMinutes > 0) {
        "≈ ${formatEta(etaMinutes)} to final confirmation"
    } else {
        ""
    }

private fun formatEta(minutes: Int): String {
    val hours = minutes / MINUTES_PER_HOUR
    // Integer division truncates, so 1500 minutes is 25 hours, which is 1 day, and 90 minutes is 1
    // hour.
    val days = hours / HOURS_PER_DAY
    return when {
        days >= 1 -> plural(days, "day")
        hours >= 1 -> plural(hours, "hour")
        else -> plural(minutes, "minute")
    }
}
