/*
 * Lifecycle states of an order; isOpen splits them into open and closed ones.
 */
package com.sybemex.thalia.brokers.domain.models

enum class OrderStatus {
    AwaitingPayment,
    Processing,
    Completed,
    Cancelled,
    Expired,
    Refunded,
    Failed,
    Blocked,
    Unknown;
}
