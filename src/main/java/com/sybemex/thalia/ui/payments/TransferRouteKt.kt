package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.protobuf.Rail

/**
 * Which route a transfer from [from] to [to] takes: the rail the source pays
 * by, matched against the rails the destination receives on.
 */
internal fun resolveTransferRoute(from: Account?, to: Account?): TransferRoute {
    // A transfer from an account to itself is Incomplete, not a route.
    if (from == null || to == null || from.id == to.id) return TransferRoute.Incomplete

    if (!from.canSend) return TransferRoute.SourceCannotSend

    // The source pays by Lightning if it takes invoices, otherwise on-chain.
    val rail = if (from.senderAcceptsInvoice) Rail.RAIL_LIGHTNING else Rail.RAIL_ONCHAIN
    // Only the first receive rail matching the source's rail is used; later duplicates are
    // ignored.
    val path = to.receiveRails.firstOrNull { it.rail == rail } ?: return TransferRoute.NoPath(rail)
    path.unavailable?.let { return TransferRoute.Blocked(rail, it.reason) }
    // requiresAmount comes from the destination's matching path.
    return TransferRoute.Ready(rail, requiresAmount = path.requiresAmount)
}
