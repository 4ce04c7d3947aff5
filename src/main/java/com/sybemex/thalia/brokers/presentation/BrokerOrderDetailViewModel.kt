/*
 * Drives the broker order detail screen by queuing events in a channel and handling them one at a
 * time in a single coroutine, so a load and a cancellation never run at the same time. Loading
 * pages through the broker's orders until orderId appears, then publishes Loaded, NotFound or
 * LoadFailed to uiState. Cancelling marks the order in flight, calls the repository, records the
 * outcome and then reloads, and the reload carries that outcome forward.
 */
package com.sybemex.thalia.brokers.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.brokers.domain.BrokerOrderRepository
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.presentation.BrokerOrderDetailScreenContract.Events
import com.sybemex.thalia.brokers.presentation.BrokerOrderDetailScreenContract.UiState
import com.sybemex.thalia.brokers.presentation.models.OrderCancellation
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** UI logic for the broker order detail screen. */
class BrokerOrderDetailViewModel(
    private val brokerId: BrokerProvider,
    private val orderId: String,
    private val sessionManager: BrokerSessionManager,
    private val orders: BrokerOrderRepository,
) : ViewModel() {

    private val logger = thaliaLogger("BrokerOrderDetailViewModel")

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * With unlimited capacity, sendEvent's trySend is never refused for lack of room, so taps are
     * not dropped while an earlier event is still being handled.
     */
    private val events = Channel<Events>(capacity = Channel.UNLIMITED)

    init {
        viewModelScope.launch {
            // Events are handled in order, so a cancel tapped during a load waits until that load
            // finishes.
            for (event in events) handleEvent(event)
        }
    }

    fun sendEvent(event: Events) { events.trySend(event) }

    private suspend fun handleEvent(event: Events) {
        when (event) {
            Events.UiEvents.Entered -> load()
            Events.UiEvents.CancelTapped -> cancelOrder()
        }
    }

    private suspend fun load() {
        // This is read before the fetch, so a reload after cancelOrder keeps the outcome it set,
        // for example Failed.
        val cancellation = currentCancellation()
        sessionManager.refreshProviders()
        // If the provider is unknown after the refresh, the name stays blank rather than null.
        val providerName = sessionManager.provider(brokerId)?.displayName.orEmpty()

        var result = orders.listOrders(brokerId)
        // Later pages are fetched until the order turns up or the list ends.
        while (result is ThaliaResult.Success && result.value.hasNextPage && result.value.orders.none { it.id == orderId }) {
            // The loop stops on a failure, on the last page or on a match, and a failure on any
            // page makes the whole load LoadFailed.
            result = orders.listOrders(brokerId, cursor = result.value.endCursor)
        }
        val loaded = when (result) {
            is ThaliaResult.Success -> {
                val order = result.value.orders.firstOrNull { it.id == orderId }
                if (order == null) {
                    UiState.NotFound
                } else {
                    // Keep the current cancellation state across a reload.
                    UiState.Loaded(order, providerName, cancellation)
                }
            }
            is ThaliaResult.Failure -> {
                logger.logFailure(result.error, "listOrders")
                UiState.LoadFailed
            }
        }
        _uiState.value = loaded
    }

    /**
     * States other than Loaded carry no cancellation, so a reload from them starts at Idle.
     */
    private fun currentCancellation(): OrderCancellation = when (val state = _uiState.value) {
        is UiState.Loaded -> state.cancellation
        UiState.Loading, UiState.NotFound, UiState.LoadFailed -> OrderCancellation.Idle
    }

    /** Fires a cancellation, then reloads the order. A no-op
     *  once a cancel is already in flight (a repeat tap cannot double-fire it). */
    private suspend fun cancelOrder() {
        val loaded = _uiState.value
        // Taps are also ignored unless an order is shown, for example during Loading or after
        // NotFound.
        if (loaded !is UiState.Loaded || loaded.cancellation is OrderCancellation.InProgress) return

        // Mark the cancellation as in flight.
        _uiState.value = loaded.copy(cancellation = OrderCancellation.InProgress)

        // A failed cancellation is logged and surfaced as Failed.
        val outcome = when (val result = orders.cancelOrder(brokerId, orderId, loaded.order.side)) {
            is ThaliaResult.Success -> OrderCancellation.Idle
            is ThaliaResult.Failure -> {
                logger.logFailure(result.error, "cancelOrder")
                OrderCancellation.Failed
            }
        }
        _uiState.value = loaded.copy(cancellation = outcome)
        // The reload replaces the order with fresh data but keeps the outcome, so a successful
        // cancel shows Idle.
        load()
    }
}
