package com.sybemex.thalia.brokers.domain.models

/** A broker sell order as drafted before submission. */
data class BrokerSellOrderDraft(
    val amount: Double,
    val currency: String,
    val paymentMethod: PaymentMethod,
    val accountCode: String,
    val payoutIban: String = "",
    val beneficiary: Beneficiary? = null,
    val domicile: Domicile? = null,
)
