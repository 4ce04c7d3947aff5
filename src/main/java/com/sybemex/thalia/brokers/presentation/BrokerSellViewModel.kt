package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract.UiState

/**
 * The event's simple class name, or an empty string when it has none.
 */
private val BrokerSellScreenContract.OneTimeEvents.operation: String
    get() = this::class.simpleName.orEmpty()

/**
 * Maps [this] through [reduce] **only when this is [UiState.Ready]**; any other state is returned
 * unchanged, so a `Ready`-reducing result never writes into a state that is no longer there.
 */
private fun UiState.mapIfReady(
    reduce: (UiState.Ready) -> UiState.Ready
): UiState = when (this) {
    is UiState.Ready -> reduce(this)
    else -> this
}
