package com.sybemex.thalia.brokers.domain.models

/** The user's typed intent for a direct buy order. */
data class BrokerBuyOrderDraft(
    val amount: Double,
    val currency: String,
    val paymentMethod: PaymentMethod,
    val accountCode: String,
    /** Optional IBAN the bank transfer should come from; empty when not given. */
    val buyerIban: String = "",
    val recurring: Boolean = false,
)
