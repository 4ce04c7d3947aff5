/*
 * Turns a screen-entry event into an aggregated order history for the brokers screen. Events go
 * through an unbounded channel and are consumed one at a time by a coroutine started at
 * construction, so a load finishes before the next event is handled. Loading refreshes the
 * session's providers, then pages through each enabled provider's orders via the repository,
 * collecting orders and the names of providers that failed. The outcome is published as one new
 * UiState through the StateFlow.
 */
package com.sybemex.thalia.brokers.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.sybemex.thalia.brokers.domain.BrokerOrderRepository
import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.presentation.models.OrderHistory
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Loads from every enabled provider and aggregates results; partial failure is preserved by reporting
 * failed providers instead of hiding the orders that did load.
 */
class BrokerOrderHistoryViewModel(
    private val sessionManager: BrokerSessionManager,
    private val orders: BrokerOrderRepository,
) : ViewModel() {
    private val logger: Logger = thaliaLogger("BrokerOrderHistoryViewModel")

    private val _uiState = MutableStateFlow(BrokerOrderHistoryScreenContract.UiState())
    val uiState: StateFlow<BrokerOrderHistoryScreenContract.UiState> = _uiState.asStateFlow()

    private val events = Channel<BrokerOrderHistoryScreenContract.Events>(Channel.UNLIMITED)

    init {
        // Events are handled one at a time, in the order they were sent.
        viewModelScope.launch {
            for (event in events) {
                handle(event)
            }
        }
    }

    fun sendEvent(event: BrokerOrderHistoryScreenContract.Events) {
        // The channel is unlimited, so trySend does not fail for capacity and events arriving
        // during a load are queued rather than dropped.
        events.trySend(event)
    }

    private suspend fun handle(event: BrokerOrderHistoryScreenContract.Events) {
        when (event) {
            BrokerOrderHistoryScreenContract.Events.UiEvents.Entered -> load()
        }
    }

    private suspend fun load() {
        _uiState.value = _uiState.value.copy(loading = true)
        // When the refresh reports false, no provider is queried and the history becomes
        // Unavailable instead of an empty Loaded list.
        if (!sessionManager.refreshProviders()) {
            _uiState.value = _uiState.value.copy(loading = false, history = OrderHistory.Unavailable)
            return
        }
        val aggregated = mutableListOf<BrokerOrder>()
        val failed = mutableListOf<String>()
        sessionManager.providers.value.filter { it.enabled }.forEach { provider ->
            // Page after page until the provider's list ends.
            var cursor: String? = ""
            while (cursor != null) {
                when (val result = orders.listOrders(provider.id, cursor = cursor)) {
                    is ThaliaResult.Success -> {
                        aggregated += result.value.orders
                        // The cursor is kept only while hasNextPage is true, so a last page that
                        // still carries an endCursor yields null and ends paging.
                        cursor = result.value.endCursor.takeIf { result.value.hasNextPage }
                    }
                    is ThaliaResult.Failure -> {
                        logger.logFailure(result.error, "listOrders")
                        // Orders from pages already fetched for this provider stay in the list;
                        // only its remaining pages are skipped.
                        failed += provider.displayName
                        cursor = null
                    }
                }
            }
        }
        // Newest first; an order without createdAtSeconds sorts as 0, so it lands behind orders
        // with positive timestamps.
        val history = OrderHistory.Loaded(
            orders = aggregated.sortedByDescending { it.createdAtSeconds ?: 0L },
            unreachedProviders = failed,
        )
        // Display names for every known provider, keyed by provider id.
        val names = sessionManager.providers.value.associate { it.id to it.displayName }
        // A fresh UiState replaces the old one, so any field not passed here returns to its
        // default. The names map also includes disabled providers.
        _uiState.value = BrokerOrderHistoryScreenContract.UiState(loading = false, history = history, providerNames = names)
    }
}
