package com.sybemex.thalia.brokers.domain.models

/**
 * An order placed with a broker.
 *
 * [status] is a broker-neutral normalization of the provider's raw state. [statusDetail] carries
 * the provider's own wording.
 *
 * Timestamps are seconds (null = unknown/unavailable).
 */
data class BrokerOrder(
    val id: String,
    val brokerId: BrokerProvider,
    val side: TradeSide,
    val status: OrderStatus,
    /** Raw provider state. */
    val statusDetail: String,
    val amount: Double,
    val currency: String,
    val btcAmount: Double,
    val rate: Double,
    val fees: BrokerFees?,
    val createdAtSeconds: Long?,
    val expiresAtSeconds: Long?,
    /** Where to send payment, if known. */
    val paymentInstructions: PaymentInstructions?,
    val deliveryAddress: String,
    val statusUrl: String?,
    /** Broker's plain-language note about the order. */
    val notice: String,
    val cancellable: Boolean,
    val confirmable: Boolean = false,
)
