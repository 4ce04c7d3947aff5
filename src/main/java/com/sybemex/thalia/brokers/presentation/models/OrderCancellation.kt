package com.sybemex.thalia.brokers.presentation.models

/** In-flight state of cancelling an order. */
sealed interface OrderCancellation {
    /**
     * Failed is separate from Idle, so a failed attempt stays visible.
     */
    data object Idle : OrderCancellation
    data object InProgress : OrderCancellation
    data object Failed : OrderCancellation
}
