@file:JvmName("TransactionDetailViewModelKt")

package com.sybemex.thalia.viewmodel

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.accounts.domain.models.CounterpartyKind
import com.sybemex.thalia.accounts.domain.models.Transaction
import com.sybemex.thalia.accounts.domain.models.TransactionType
import com.sybemex.thalia.accounts.domain.models.getCounterpartyId
import com.sybemex.thalia.accounts.domain.models.getCounterpartyKind
import com.sybemex.thalia.accounts.domain.models.getRemainingConfirmations
import com.sybemex.thalia.core.domain.TransactionStatus
import com.sybemex.thalia.core.domain.getPaidSatsOrNull
import com.sybemex.thalia.core.domain.uimetadata.BlockExplorer
import com.sybemex.thalia.core.util.formatBitcoinBalance
import com.sybemex.thalia.core.util.bitcoinBalanceUnit
import com.sybemex.thalia.core.util.formatBalance
import com.sybemex.thalia.core.util.ReceiptStatus
import com.sybemex.thalia.core.util.TransactionReceipt

import kotlin.math.abs

private const val MINUTES_PER_CONFIRMATION = 10

/**
 * Assemble the detail state from the four source flows. Resolves the account and tx; the display
 * unit comes from config and the explorer from metadata plus config; if metadata hasn't arrived yet
 * the body stays [TransactionDetailState.Loading]. Unresolved → NotFound, or Loading while there
 * are no accounts yet.
 */
fun transactionDetailStateOf(
    accountId: String,
    txid: String,
    accounts: List<Account>,
    prices: Map<String, Double>,
    config: Map<String, String>,
    metadata: MetadataSnapshot?,
): TransactionDetailState {
    // Loading takes priority even when the account and tx could already be resolved.
    if (metadata == null) return TransactionDetailState.Loading
    val account = accounts.find { it.id == accountId }
    val tx = account?.transactions?.find { it.id == txid }
    if (account == null || tx == null) {
        // An empty account list is treated as not loaded yet, so NotFound is shown only once some
        // accounts exist.
        return if (accounts.isEmpty()) TransactionDetailState.Loading else TransactionDetailState.NotFound
    }

    val fiat = config["display.fiatCurrency"] ?: "USD"
    val unit = config["display.currency_unit"] ?: "btc"
    val price = prices[fiat]
    // Keeps the sign of tx.amount and is null when there is no price for this currency. For
    // example, 50000 × -0.01 gives -500.
    val amountFiat = price?.let { it * tx.amount }

    // ETA: each remaining on-chain confirmation ≈ 10 minutes. Only on-chain txs carry a
    // confirmation count, so completed/transfer and off-chain (ark/lightning) legs are zero.
    val confirmations = when (tx) {
        is Transaction.Onchain -> tx.getRemainingConfirmations()
        is Transaction.ArkOutOfRound,
        is Transaction.Lightning,
        is Transaction.UnknownRail,
        -> 0
    }
    // For example, an on-chain tx with 3 remaining confirmations gives 30 minutes. COMPLETE and
    // TRANSFER always give 0.
    val etaMinutes = if (tx.status == TransactionStatus.COMPLETE || tx.type == TransactionType.TRANSFER) 0
        else confirmations * MINUTES_PER_CONFIRMATION

    return TransactionDetailState.Ready(
        accountName = account.name,
        tx = tx,
        amountFiat = amountFiat,
        fiatCurrency = fiat,
        displayUnit = unit,
        etaMinutes = etaMinutes,
        explorer = resolveExplorer(
            metadata.blockExplorers,
            metadata.activeNetwork,
            config["network.block_explorer"] ?: "mempool.space",
        ),
    )
}

/** Resolve the explorer a Ready detail renders its link from — prefer the user's chosen explorer for the active
 *  network, fall back to that network's first; null when none resolve for the network/config.  Pure. */
fun resolveExplorer(
    explorers: List<BlockExplorer>,
    activeNetwork: String,
    preferredId: String,
): ExplorerHandle? {
    val onNetwork = explorers.filter { it.network == activeNetwork }
    // The preferred id is used only if it exists on the active network. Otherwise the first
    // explorer for that network is used, and if there is none the result is null.
    val chosen = onNetwork.firstOrNull { it.id == preferredId } ?: onNetwork.firstOrNull() ?: return null
    return ExplorerHandle(chosen.id, chosen.name, chosen.txUrlTemplate)
}

/** Build the receipt for [s] at [timestamp] and return its share text. */
fun shareTextOf(s: TransactionDetailState.Ready, timestamp: String): String = transactionReceiptOf(
    tx = s.tx,
    accountName = s.accountName,
    amountFiat = s.amountFiat,
    fiatCurrency = s.fiatCurrency,
    displayUnit = s.displayUnit,
    timestamp = timestamp,
    explorerUrl = s.explorer?.urlFor(s.tx.id),
).toShareText()

/** Map a transaction into the receipt model. */
fun transactionReceiptOf(
    tx: Transaction,
    accountName: String,
    amountFiat: Double?,
    fiatCurrency: String,
    displayUnit: String,
    timestamp: String,
    explorerUrl: String?,
): TransactionReceipt {
    // TRANSFER counts as sent, so the receipt gets a sent direction even though its counterparty
    // is a kind label.
    val isSent = tx.type == TransactionType.WITHDRAWAL || tx.type == TransactionType.TRANSFER
    // Only a withdrawal shows its counterparty id; everything else is labelled by counterparty kind.
    val counterparty = tx.getCounterpartyId()?.takeIf { tx.type == TransactionType.WITHDRAWAL }
        ?: counterpartyName(tx)
    return TransactionReceipt.of(
        isSent,
        receiptAmount(tx.amount, displayUnit),
        receiptAmountFiat(amountFiat, fiatCurrency),
        timestamp,
        counterparty,
        accountName,
        receiptFeeLine(tx, amountFiat, fiatCurrency, displayUnit),
        if (tx.status == TransactionStatus.COMPLETE) ReceiptStatus.Confirmed else ReceiptStatus.Pending,
        tx.id,
        explorerUrl,
    )
}

private fun counterpartyName(tx: Transaction): String = when (tx.getCounterpartyKind()) {
    CounterpartyKind.Named -> "Recipient"
    CounterpartyKind.Received -> "Received"
    CounterpartyKind.SentToSelf -> "Sent to self"
    CounterpartyKind.Unknown -> "Unknown"
}

/** Absolute amount in the display unit, with the unit appended when it has one — no fiat. */
private fun receiptAmount(btc: Double, displayUnit: String): String {
    // The sign is dropped here. Direction is carried only by isSent.
    val abs = abs(btc)
    val number = formatBitcoinBalance(abs, displayUnit, true)
    val unit = bitcoinBalanceUnit(displayUnit, true)
    return if (unit.isEmpty()) number else "$number $unit"
}

/**
 * An empty string stands in when no fiat value is known.
 */
private fun receiptAmountFiat(amount: Double?, currency: String): String = amount?.let { formatBalance(abs(it), currency) } ?: ""

/** Paid fee in the display unit, plus its fiat value at the transaction's rate when known; a dash when no fee is known. */
private fun receiptFeeLine(
    tx: Transaction,
    amountFiat: Double?,
    fiatCurrency: String,
    displayUnit: String,
): String = tx.fee.getPaidSatsOrNull()?.let { feeSats ->
    val feeBtc = feeSats / 100_000_000.0
    val amountText = receiptAmount(feeBtc, displayUnit)
    // The rate is implied by amountFiat / tx.amount. The nonzero guard rules out division by
    // zero, and a zero amount shows no fiat. For example, 500 / 0.01 = 50000, and ×
    // 0.00025 = 12.5.
    if (amountFiat != null && tx.amount != 0.0) {
        val fiatAtConfirmation = (amountFiat / tx.amount) * feeBtc
        "$amountText · ${formatBalance(fiatAtConfirmation, fiatCurrency)}"
    } else {
        amountText
    }
} ?: "—"
