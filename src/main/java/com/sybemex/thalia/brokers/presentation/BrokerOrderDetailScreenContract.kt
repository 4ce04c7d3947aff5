/*
 * Declares the order detail screen's states and the events the screen can send; Loaded carries the
 * order, its provider name and a cancellation status that starts at Idle.
 */
package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.presentation.models.OrderCancellation

object BrokerOrderDetailScreenContract {
    sealed interface UiState {
        data object Loading : UiState
        data object NotFound : UiState
        data object LoadFailed : UiState

        data class Loaded(
            val order: BrokerOrder,
            val providerName: String,
            val cancellation: OrderCancellation = OrderCancellation.Idle,
        ) : UiState {
            /**
             * Read from the order each time, not stored separately.
             */
            val cancellable: Boolean get() = order.cancellable
        }
    }

    sealed interface Events {
        sealed interface UiEvents : Events {
            data object Entered : UiEvents
            data object CancelTapped : UiEvents
        }
    }
}
