package com.sybemex.thalia.brokers.presentation

/** New UI state of the sell screen, plus an optional one-time event to raise. */
data class SellReduceResult(
    val updatedState: BrokerSellScreenContract.UiState,
    val oneTimeEvent: BrokerSellScreenContract.OneTimeEvents? = null,
)
