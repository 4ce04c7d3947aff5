/*
 * Defines a serializable Route whose only argument is the brokerId string.
 */
package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

@Serializable
data class BrokerSignIn(val brokerId: String) : Route
