package com.sybemex.thalia.brokers.domain.models

// Minimum and maximum amounts a broker accepts.
data class BrokerLimits(
    val currency: String,
    val minAmount: Double,
    val maxAmount: Double
)
