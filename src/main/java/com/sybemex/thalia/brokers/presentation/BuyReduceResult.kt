/*
 * Bundles the buy screen's next UI state with an optional one-time event, which is null by
 * default.
 */
package com.sybemex.thalia.brokers.presentation

data class BuyReduceResult(
    val updatedState: BrokerBuyScreenContract.UiState,
    val oneTimeEvent: BrokerBuyScreenContract.OneTimeEvents? = null,
)
