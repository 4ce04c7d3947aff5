package com.sybemex.thalia.accounts.data

import com.sybemex.thalia.accounts.domain.models.Transaction
import com.sybemex.thalia.accounts.domain.models.TransactionType
import com.sybemex.thalia.addressnotes.domain.models.AddressNote
import com.sybemex.thalia.core.domain.ConfirmationDepth
import com.sybemex.thalia.core.domain.OnchainCounterparty
import com.sybemex.thalia.core.domain.TransactionStatus
import com.sybemex.thalia.core.domain.TxFee
import com.sybemex.thalia.protobuf.LightningTxDetails
import com.sybemex.thalia.protobuf.OnchainTxDetails
import com.sybemex.thalia.protobuf.TxStatus
import com.sybemex.thalia.protobuf.TxType
import com.sybemex.thalia.protobuf.Transaction as ProtoTransaction

// Proto -> domain mapping for transactions.
//
//   - Fee: either leg carries a single `fee_sats`. A reported fee is Paid; a
//     deposit without one is PaidByCounterparty; anything else NotApplicable.
//   - Variant: the proto is flat, with nullable detail fields for the rail.
//     The first detail that is set picks the rail-specific domain type.

internal fun TxStatus.toDomain(): TransactionStatus = when (this) {
    TxStatus.TX_STATUS_PENDING -> TransactionStatus.PENDING
    TxStatus.TX_STATUS_CONFIRMING -> TransactionStatus.CONFIRMING
    TxStatus.TX_STATUS_TIMELOCKED -> TransactionStatus.TIMELOCKED
    TxStatus.TX_STATUS_COMPLETE -> TransactionStatus.COMPLETE
    TxStatus.TX_STATUS_ACTION_REQUIRED -> TransactionStatus.ACTION_REQUIRED
    TxStatus.TX_STATUS_FAILED -> TransactionStatus.FAILED
    // UNSPECIFIED is treated as PENDING.
    TxStatus.TX_STATUS_UNSPECIFIED -> TransactionStatus.PENDING
}

internal fun TxType.toDomain(): TransactionType = when (this) {
    TxType.TX_TYPE_RECEIVE -> TransactionType.DEPOSIT
    TxType.TX_TYPE_SEND -> TransactionType.WITHDRAWAL
    TxType.TX_TYPE_SEND_SELF -> TransactionType.TRANSFER
    TxType.TX_TYPE_UNKNOWN -> TransactionType.UNKNOWN
}

/**
 * The early returns fix the precedence: when both onchainTx and lightningTx are set, the on-chain
 * variant wins. For Ark out-of-round, only the presence of arkOorTx is checked, and its contents
 * are never read.
 */
fun ProtoTransaction.toDomain(currency: String): Transaction {
    onchainTx?.let { return toOnchain(currency, it) }
    lightningTx?.let { return toLightning(currency, it) }
    return when {
        arkOorTx != null -> toArkOutOfRound(currency)
        else -> toUnknownRail(currency)
    }
}

private fun ProtoTransaction.toOnchain(currency: String, details: OnchainTxDetails): Transaction.Onchain {
    // The domain type is computed once because both the result and feeOf need it; a send with no
    // fee_sats becomes NotApplicable rather than PaidByCounterparty.
    val type = txType.toDomain()
    // vsize is narrowed to Int when present and stays null otherwise. The counterparty and depth
    // are derived by the helpers below rather than copied.
    return Transaction.Onchain(
        id = transactionId,
        timestamp = timestampUnix,
        amount = btcAmount,
        currency = currency,
        type = type,
        status = status.toDomain(),
        fee = feeOf(details.feeSats, type),
        depth = depthOf(details),
        vsizeVbytes = details.vsize?.toInt(),
        feeRateSatVb = details.feeRateSatVb,
        counterparty = counterpartyOf(details.counterpartyAddress),
        receivedTo = details.receivedToAddresses,
        note = this.note,
        addressNotes = sortedAddressNotes,
    )
}

private fun ProtoTransaction.toLightning(
    currency: String,
    details: LightningTxDetails,
): Transaction.Lightning {
    val type = txType.toDomain()
    // Empty paymentHash and invoice strings become null, so the domain sees them as absent rather
    // than blank.
    return Transaction.Lightning(
        id = transactionId,
        timestamp = timestampUnix,
        amount = btcAmount,
        currency = currency,
        type = type,
        status = status.toDomain(),
        fee = feeOf(details.feeSats, type),
        paymentHash = details.paymentHash.ifEmpty { null },
        invoice = details.invoice.ifEmpty { null },
        note = this.note,
        addressNotes = sortedAddressNotes,
    )
}

private fun ProtoTransaction.toArkOutOfRound(currency: String): Transaction.ArkOutOfRound =
    Transaction.ArkOutOfRound(
        id = transactionId,
        timestamp = timestampUnix,
        amount = btcAmount,
        currency = currency,
        type = txType.toDomain(),
        status = status.toDomain(),
        fee = TxFee.NotApplicable,
        note = this.note,
        addressNotes = sortedAddressNotes,
    )

private fun ProtoTransaction.toUnknownRail(currency: String): Transaction.UnknownRail =
    Transaction.UnknownRail(
        id = transactionId,
        timestamp = timestampUnix,
        amount = btcAmount,
        currency = currency,
        type = txType.toDomain(),
        status = status.toDomain(),
        fee = TxFee.NotApplicable,
        note = this.note,
        addressNotes = sortedAddressNotes,
    )

// Address notes shared by every rail, sorted by address.
private val ProtoTransaction.sortedAddressNotes: List<AddressNote>
    get() = addressNotes
        .map { AddressNote(it.key, it.value) }
        .sortedBy { it.address }

/**
 * The satoshi amount is divided as a Double, for example 150_000 sats / 100_000_000.0 = 0.0015
 * BTC.
 */
private val ProtoTransaction.btcAmount: Double
    get() = amount.toDouble() / SATOSHIS_PER_BTC

// A reported fee was paid; a deposit without one was paid by the
// counterparty; otherwise no fee applies.
private fun feeOf(paidSats: Long?, type: TransactionType): TxFee = when {
    // Only null counts as missing, so a reported fee of 0 still becomes Paid(0). A reported fee
    // also takes precedence over the deposit rule.
    paidSats != null -> TxFee.Paid(paidSats)
    type == TransactionType.DEPOSIT -> TxFee.PaidByCounterparty
    else -> TxFee.NotApplicable
}

private fun depthOf(details: OnchainTxDetails): ConfirmationDepth {
    val confirmations = details.numConfirmations
    val target = details.numConfirmationsComplete
    // Both values must be usable. For example, 3 confirmations with a target of 6 gives Known(3,
    // 6), while a null count or a target of 0 or below gives Unreported.
    return if (confirmations != null && target > 0) {
        ConfirmationDepth.Known(confirmations, target)
    } else {
        ConfirmationDepth.Unreported
    }
}

// An empty address means the counterparty is unknown.
private fun counterpartyOf(address: String): OnchainCounterparty =
    address.ifEmpty { null }?.let { OnchainCounterparty.Known(it) } ?: OnchainCounterparty.Unknown

/**
 * This is declared as a Double so that btcAmount's division keeps the fractional part instead of
 * truncating.
 */
private const val SATOSHIS_PER_BTC = 100_000_000.0
