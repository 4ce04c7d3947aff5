/*
 * Serializable Route value carrying a broker id and an order id, both plain strings.
 */
package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

@Serializable
data class BrokerOrderDetail(
    val brokerId: String,
    val orderId: String,
) : Route
