package com.sybemex.thalia.brokers.domain.models

// Client-side intake cap.
data class BrokerClientCap(val amount: Double, val currency: String)
