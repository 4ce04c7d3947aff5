package com.sybemex.thalia.brokers.presentation

/**
 * Uses the event's class name. If simpleName is null, as for anonymous classes, the name falls
 * back to empty.
 */
private val BrokerBuyScreenContract.OneTimeEvents.operation: String
    get() = this::class.simpleName.orEmpty()

private inline fun BrokerBuyScreenContract.UiState.mapIfReady(
    reduce: BrokerBuyScreenContract.UiState.Ready.() -> BrokerBuyScreenContract.UiState.Ready,
): BrokerBuyScreenContract.UiState = when (this) {
    is BrokerBuyScreenContract.UiState.Ready -> reduce()
    BrokerBuyScreenContract.UiState.Preparing,
    is BrokerBuyScreenContract.UiState.NeedsVerification,
    BrokerBuyScreenContract.UiState.Unavailable,
    -> this
}
