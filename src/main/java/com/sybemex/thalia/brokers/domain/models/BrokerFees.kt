package com.sybemex.thalia.brokers.domain.models

// A fee breakdown.
data class BrokerFees(
    val currency: String,
    val rate: Double,
    val fixed: Double,
    val minimum: Double,
    val network: Double,
    val bank: Double,
    val total: Double
)
