package com.sybemex.thalia.brokers.domain.models

import com.sybemex.thalia.core.domain.AddressOwnershipProof
import com.sybemex.thalia.core.domain.Rail

// What a broker can do.
data class BrokerCapabilities(
    val offersBuy: Boolean,
    val offersSell: Boolean,
    val authKind: AuthKind,
    val emailCodeShape: EmailCodeShape,
    val paymentMethods: List<PaymentMethod>,
    /** Broker demands the buyer's own IBAN. */
    val requiresBuyerIban: Boolean,
    /** Broker requires a payout IBAN. */
    val requiresPayoutIban: Boolean,
    val orderFieldGroups: List<OrderFieldGroup>,
    /** Which flows the broker can run hosted. */
    val hostedFlows: List<HostedFlow>,
    /** Ownership proofs the broker accepts for delivery addresses. */
    val deliveryProofs: List<AddressOwnershipProof>,
    /** Ownership proofs the broker accepts for source addresses. */
    val sourceProofs: List<AddressOwnershipProof>,
    /** Broker accepts recurring orders. */
    val supportsRecurringOrders: Boolean
) {
    /**
     * It reads hostedFlows alone, independent of offersBuy and offersSell.
     */
    fun offers(flow: HostedFlow): Boolean = flow in hostedFlows
    /**
     * Only delivery proofs count here; sourceProofs are never consulted. It is true if at least
     * one accepted proof names the rail, so an empty list means no rail.
     */
    fun deliversOn(rail: Rail): Boolean = deliveryProofs.any { it.rail == rail }

    /**
     * With every list empty, offers and deliversOn return false for any argument.
     */
    companion object {
        /** Unknown broker — everything off. */
        val NONE = BrokerCapabilities(
            offersBuy = false,
            offersSell = false,
            authKind = AuthKind.Unknown,
            emailCodeShape = EmailCodeShape.Unknown,
            paymentMethods = emptyList(),
            requiresBuyerIban = false,
            requiresPayoutIban = false,
            orderFieldGroups = emptyList(),
            hostedFlows = emptyList(),
            deliveryProofs = emptyList(),
            sourceProofs = emptyList(),
            supportsRecurringOrders = false
        )
    }
}
