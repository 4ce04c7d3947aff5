/*
 * Declares a serializable navigation route whose only argument is the broker's id.
 */
package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

@Serializable
data class BrokerBuy(val brokerId: String) : Route
