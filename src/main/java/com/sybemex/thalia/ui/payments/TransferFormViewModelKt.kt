/*
 * Turns a ready transfer route into the navigation event for its payment step, and sorts a failed
 * prepare into a user-facing error code.
 */
package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.accounts.domain.models.LightningInvoicePaymentStrategy
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.protobuf.Rail

/**
 * Lightning routes send an invoice; any other rail, Ark included, gets an on-chain destination
 * with artifact as the address.
 */
internal fun handoffFor(
    route: TransferRoute.Ready,
    from: Account,
    artifact: String,
    amountSats: Long,
): TransferScreenContract.Events.OneTimeEvents.Destination = when (route.rail) {
    // Example: 2,500 sats becomes 2,500,000 msat.
    Rail.RAIL_LIGHTNING -> TransferScreenContract.Events.OneTimeEvents.Destination.Invoice(
        fromAccountId = from.id,
        fromAccountName = from.name,
        invoice = artifact,
        amountMsat = amountSats * MSAT_PER_SAT,
        paysNatively = from.lightningPaymentStrategy == LightningInvoicePaymentStrategy.Native,
    )

    else -> TransferScreenContract.Events.OneTimeEvents.Destination.Onchain(
        fromAccountId = from.id,
        address = artifact,
        amountSats = amountSats,
    )
}

/**
 * A null error also yields PrepareFailed.
 */
internal fun prepareFailureOf(error: ThaliaError?): TransferError = when (error) {
    is ThaliaError.Precondition, is ThaliaError.Validation -> TransferError.AmountRejected
    else -> TransferError.PrepareFailed
}

// Millisatoshis per satoshi.
private const val MSAT_PER_SAT = 1000L
