package com.sybemex.thalia.brokers.presentation.models

import com.sybemex.thalia.brokers.domain.models.BrokerOrder

/**
 * Loaded orders, or "can't look right now". A fetch failure is its own
 * outcome, not "you have no orders".
 */
sealed interface OrderHistory {
    /**
     * Unavailable means no list at all; Loaded with an empty list means no orders.
     */
    data object Unavailable : OrderHistory
    /**
     * A partial fetch is still Loaded, and unreachedProviders names whose orders are absent.
     */
    data class Loaded(
        val orders: List<BrokerOrder>,
        /** Providers whose history could not be reached. */
        val unreachedProviders: List<String>,
    ) : OrderHistory
}
