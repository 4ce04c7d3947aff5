package com.sybemex.thalia.brokers.presentation.ui

import com.sybemex.thalia.brokers.domain.models.BrokerSupportLink

/** What the support sheet offers: the broker's name and its support channels. */
data class BrokerSupport(
    val providerName: String,
    val links: List<BrokerSupportLink>,
)
