@file:JvmName("TransactionKt")

package com.sybemex.thalia.accounts.domain.models

import com.sybemex.thalia.core.domain.ConfirmationDepth
import com.sybemex.thalia.core.domain.getAddressOrNull

/**
 * The label a renderer should show as the movement's counterparty: an onchain
 * address, a Lightning invoice, or null for Ark out-of-round and unknown-rail
 * movements.
 */
fun Transaction.getCounterpartyId(): String? =
    when (this) {
        is Transaction.Onchain -> counterparty.getAddressOrNull()
        is Transaction.Lightning -> invoice
        is Transaction.ArkOutOfRound, is Transaction.UnknownRail -> null
    }

/**
 * How the renderer should label the counterparty when [getCounterpartyId] is
 * null. A receive is a [CounterpartyKind.Received] "from unknown"; an internal
 * wallet-to-wallet movement is [CounterpartyKind.SentToSelf] "to yourself"; a
 * movement carrying no counterparty and no established direction is
 * [CounterpartyKind.Unknown] "to unknown".
 */
fun Transaction.getCounterpartyKind(): CounterpartyKind =
    when {
        // Checked first, so a deposit or transfer that has an address or invoice is Named, not
        // Received or SentToSelf.
        getCounterpartyId() != null -> CounterpartyKind.Named
        // WITHDRAWAL and UNKNOWN with no id both end up as Unknown.
        type == TransactionType.DEPOSIT -> CounterpartyKind.Received
        type == TransactionType.TRANSFER -> CounterpartyKind.SentToSelf
        else -> CounterpartyKind.Unknown
    }

/**
 * Confirmations still to come for an [Transaction.Onchain] tx: `target -
 * current`, floored at 0, or 0 when no depth was reported
 * ([ConfirmationDepth.Unreported]).
 */
fun Transaction.Onchain.getRemainingConfirmations(): Int =
    when (depth) {
        is ConfirmationDepth.Known ->
            ((depth as ConfirmationDepth.Known).target - (depth as ConfirmationDepth.Known).current).coerceAtLeast(0)
        // Unreported gives 0, the same as a fully confirmed tx. For Known, target 6 and current 2
        // give 4, and current 8 gives 0.
        ConfirmationDepth.Unreported -> 0
    }
