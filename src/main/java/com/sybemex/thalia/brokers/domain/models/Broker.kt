package com.sybemex.thalia.brokers.domain.models

/** A broker as the directory lists it. */
data class Broker(
    val id: BrokerProvider,
    val displayName: String,
    val tagline: String,
    val enabled: Boolean,
    val disabledReason: String,
    val capabilities: BrokerCapabilities,
    val supportLinks: List<BrokerSupportLink>,
)
