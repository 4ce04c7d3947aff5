package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.presentation.models.OrderHistory

object BrokerOrderHistoryScreenContract {

    /**
     * The defaults describe the first frame: still loading, with no history and no brokerage names
     * yet.
     */
    data class UiState(
        val loading: Boolean = true,
        val history: OrderHistory = OrderHistory.Unavailable,
        /** Brokerage display name per provider. */
        val providerNames: Map<BrokerProvider, String> = emptyMap(),
    ) {
        /** Resolves the brokerage name for an order's provider (blank if unknown). */
        fun providerNameOf(order: BrokerOrder): String =
            providerNames[order.brokerId].orEmpty()
    }

    /**
     * Entered is the only event this screen sends.
     */
    sealed interface Events {
        sealed interface UiEvents : Events {
            data object Entered : UiEvents
        }
    }
}
