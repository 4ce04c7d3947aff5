package com.sybemex.thalia.accounts.domain.models

/**
 * Rail-specific reference to a single [Transaction].
 *
 * [value] is the rail-specific identifier:
 * - [RailIdentifierKind.TransactionId] — onchain / ark out-of-round / unrecognised rails.
 * - [RailIdentifierKind.PaymentHash] — lightning.
 *
 * Constructed via [railIdentifierOf].
 */
data class RailIdentifier(
    val kind: RailIdentifierKind,
    val value: String,
    /**
     * `true` only for [Transaction.Onchain] rows; `false` for every other rail.
     */
    val resolvableOnChain: Boolean,
)

/**
 * This when needs no else only while every Transaction subtype has a branch, so a new rail must be
 * handled here. Only Onchain sets resolvableOnChain.
 */
fun railIdentifierOf(tx: Transaction): RailIdentifier =
    when (tx) {
        is Transaction.Onchain ->
            RailIdentifier(
                kind = RailIdentifierKind.TransactionId,
                value = tx.id,
                resolvableOnChain = true,
            )
        is Transaction.ArkOutOfRound ->
            RailIdentifier(
                kind = RailIdentifierKind.TransactionId,
                value = tx.id,
                resolvableOnChain = false,
            )
        // Lightning payments are keyed by payment hash when one is known.
        is Transaction.Lightning ->
            tx.paymentHash?.let { hash ->
                RailIdentifier(
                    kind = RailIdentifierKind.PaymentHash,
                    value = hash,
                    resolvableOnChain = false,
                )
            } ?: unrecognisedRailIdentifier(tx)
        is Transaction.UnknownRail -> unrecognisedRailIdentifier(tx)
    }

/**
 * Also used for lightning rows without a payment hash, so their kind is TransactionId and cannot
 * be told apart from unknown rails by kind alone.
 */
private fun unrecognisedRailIdentifier(tx: Transaction): RailIdentifier =
    RailIdentifier(
        kind = RailIdentifierKind.TransactionId,
        value = tx.id,
        resolvableOnChain = false,
    )
