/*
 * Serializable Route singleton with no arguments, so every use shares one instance.
 */
package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

@Serializable
data object BrokerOrderHistory : Route
