/*
 * Models a wallet transaction as a sealed interface with one data class per payment rail, each
 * also serving as a TransactionSummary. The interface derives direction from the type and pending
 * state from the status, so each variant supplies only its fields, a fixed rail and a confirming
 * depth. Only Onchain stores a confirmation depth, and every other variant reports a null
 * confirmingDepth.
 */
package com.sybemex.thalia.accounts.domain.models

import com.sybemex.thalia.addressnotes.domain.models.AddressNote
import com.sybemex.thalia.core.domain.ConfirmationDepth
import com.sybemex.thalia.core.domain.OnchainCounterparty
import com.sybemex.thalia.core.domain.Rail
import com.sybemex.thalia.core.domain.TransactionStatus
import com.sybemex.thalia.core.domain.TransactionSummary
import com.sybemex.thalia.core.domain.TxFee

sealed interface Transaction : TransactionSummary {
    val id: String
    val type: TransactionType
    val fee: TxFee
    val note: String
    val addressNotes: List<AddressNote>

    /**
     * Only DEPOSIT reads as incoming; every other TransactionType counts as outgoing.
     */
    override val isIncoming: Boolean
        get() = type == TransactionType.DEPOSIT

    /**
     * This when has no else branch, so it must cover every TransactionStatus; a new status stops
     * compilation here until it is classified.
     */
    override val isPending: Boolean
        get() = when (status) {
            // TIMELOCKED and ACTION_REQUIRED are not final outcomes, so they count as pending
            // alongside the in-flight states.
            TransactionStatus.PENDING,
            TransactionStatus.CONFIRMING,
            TransactionStatus.TIMELOCKED,
            TransactionStatus.ACTION_REQUIRED -> true

            // COMPLETE and FAILED are the only statuses treated as settled.
            TransactionStatus.COMPLETE,
            TransactionStatus.FAILED -> false
        }

    /**
     * paymentHash and invoice are nullable, so callers must handle a Lightning transaction that
     * lacks either.
     */
    data class Lightning(
        override val id: String,
        override val timestamp: Long,
        override val amount: Double,
        override val currency: String,
        override val type: TransactionType,
        override val status: TransactionStatus,
        override val fee: TxFee,
        val paymentHash: String?,
        val invoice: String?,
        override val note: String = "",
        override val addressNotes: List<AddressNote> = emptyList(),
    ) : Transaction {
        override val rail: Rail get() = Rail.Lightning
        /**
         * Lightning keeps no depth, so confirmingDepth is always null here.
         */
        override val confirmingDepth: ConfirmationDepth.Known? get() = null
    }

    data class ArkOutOfRound(
        override val id: String,
        override val timestamp: Long,
        override val amount: Double,
        override val currency: String,
        override val type: TransactionType,
        override val status: TransactionStatus,
        override val fee: TxFee,
        override val note: String = "",
        override val addressNotes: List<AddressNote> = emptyList(),
    ) : Transaction {
        override val rail: Rail get() = Rail.ArkOutOfRound
        override val confirmingDepth: ConfirmationDepth.Known? get() = null
    }

    /**
     * depth keeps whatever depth was reported, whatever the status; confirmingDepth filters it by
     * status.
     */
    data class Onchain(
        override val id: String,
        override val timestamp: Long,
        override val amount: Double,
        override val currency: String,
        override val type: TransactionType,
        override val status: TransactionStatus,
        override val fee: TxFee,
        val depth: ConfirmationDepth,
        val vsizeVbytes: Int?,
        val feeRateSatVb: Long?,
        val counterparty: OnchainCounterparty,
        val receivedTo: List<String>,
        override val note: String = "",
        override val addressNotes: List<AddressNote> = emptyList(),
    ) : Transaction {
        override val rail: Rail get() = Rail.Onchain

        /** Known confirmation depth while the transaction is confirming, otherwise null. */
        override val confirmingDepth: ConfirmationDepth.Known?
            get() = when (depth) {
                is ConfirmationDepth.Known -> depth.takeIf { status == TransactionStatus.CONFIRMING }
                // Example: Known depth with status COMPLETE gives null because takeIf fails, while
                // the same depth with CONFIRMING is returned; Unreported gives null under any
                // status.
                ConfirmationDepth.Unreported -> null
            }
    }

    /**
     * UnknownRail has the same fields as ArkOutOfRound and no rail-specific data.
     */
    data class UnknownRail(
        override val id: String,
        override val timestamp: Long,
        override val amount: Double,
        override val currency: String,
        override val type: TransactionType,
        override val status: TransactionStatus,
        override val fee: TxFee,
        override val note: String = "",
        override val addressNotes: List<AddressNote> = emptyList(),
    ) : Transaction {
        override val rail: Rail get() = Rail.Unknown
        override val confirmingDepth: ConfirmationDepth.Known? get() = null
    }
}
