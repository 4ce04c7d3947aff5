@file:JvmName("OrderStatusKt")

package com.sybemex.thalia.brokers.domain.models

/** Whether the order is still in progress rather than settled or ended. */
fun OrderStatus.isOpen(): Boolean =
    when (this) {
        // Blocked counts as open. Unknown falls with the ended states, so it reads as closed.
        OrderStatus.AwaitingPayment, OrderStatus.Processing, OrderStatus.Blocked -> true
        OrderStatus.Completed, OrderStatus.Cancelled, OrderStatus.Expired,
        OrderStatus.Refunded, OrderStatus.Failed, OrderStatus.Unknown -> false
    }
