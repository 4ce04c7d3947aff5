package com.sybemex.thalia.core.util

/**
 * A single transaction rendered as a plain-text share receipt. Only [headerLine]
 * and [counterpartyLabel] differ between the subtypes.
 */
sealed class TransactionReceipt {

    abstract val amount: String
    abstract val amountFiat: String
    abstract val timestamp: String
    abstract val counterparty: String
    abstract val fromAccount: String
    abstract val networkFee: String
    abstract val status: ReceiptStatus
    abstract val txid: String

    /**
     * Block-explorer link for [txid], or null when there is none; appended as the
     * last line of the receipt when present.
     */
    abstract val explorerUrl: String?

    /** "Payment sent" / "Payment received" — the receipt's first line. */
    protected abstract val headerLine: String

    /** "To" / "From" — the label preceding [counterparty]. */
    protected abstract val counterpartyLabel: String

    /**
     * Line order is fixed. For example, a Sent receipt with amount "0.1 BTC", status Confirmed,
     * other fields blank and no URL gives "Payment sent", a blank line, "Amount: 0.1 BTC",
     * "Status: Confirmed", with no trailing newline.
     */
    fun toShareText(): String = buildList {
        add(headerLine)
        // Blank separator after the title; it is kept even when every field is dropped.
        add("")
        line("Amount", amount)?.let(::add)
        line("Value", amountFiat)?.let(::add)
        line("Date", timestamp)?.let(::add)
        line(counterpartyLabel, counterparty)?.let(::add)
        line("Account", fromAccount)?.let(::add)
        line("Network fee", networkFee)?.let(::add)
        // Labels are never blank, so the Status line always appears.
        line("Status", status.label())?.let(::add)
        line("Transaction ID", txid)?.let(::add)
        // This is not filtered by line(), so a non-null blank URL still adds a line.
        explorerUrl?.let(::add)
    }.joinToString("\n")

    // Blank values and the em-dash placeholder are left out of the receipt.
    private fun line(label: String, value: String): String? =
        if (value.isNotBlank() && value != "\u2014") "$label: $value" else null

    /** A payment this device sent, leading with a "Payment sent" title. */
    data class Sent(
        override val amount: String,
        override val amountFiat: String,
        override val timestamp: String,
        override val counterparty: String,
        override val fromAccount: String,
        override val networkFee: String,
        override val status: ReceiptStatus,
        override val txid: String,
        override val explorerUrl: String?,
    ) : TransactionReceipt() {
        /**
         * These are body properties, not constructor ones, so they are outside the data class
         * equals and copy.
         */
        override val headerLine get() = "Payment sent"
        override val counterpartyLabel get() = "To"
    }

    /** A payment this device received, leading with a "Payment received" title. */
    data class Received(
        override val amount: String,
        override val amountFiat: String,
        override val timestamp: String,
        override val counterparty: String,
        override val fromAccount: String,
        override val networkFee: String,
        override val status: ReceiptStatus,
        override val txid: String,
        override val explorerUrl: String?,
    ) : TransactionReceipt() {
        override val headerLine get() = "Payment received"
        override val counterpartyLabel get() = "From"
    }

    companion object {
        fun of(
            isSent: Boolean,
            amount: String,
            amountFiat: String,
            timestamp: String,
            counterparty: String,
            fromAccount: String,
            networkFee: String,
            status: ReceiptStatus,
            txid: String,
            explorerUrl: String?,
        ): TransactionReceipt = if (isSent) {
            // Positional order must match the constructor. Most fields are String, so swapping two
            // still compiles.
            Sent(amount, amountFiat, timestamp, counterparty, fromAccount, networkFee, status, txid, explorerUrl)
        } else {
            Received(amount, amountFiat, timestamp, counterparty, fromAccount, networkFee, status, txid, explorerUrl)
        }
    }
}
