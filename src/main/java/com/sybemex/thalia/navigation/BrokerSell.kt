/*
 * Serializable Route whose only field is the broker id, kept as a string.
 */
package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

@Serializable
data class BrokerSell(
    val brokerId: String,
) : Route
