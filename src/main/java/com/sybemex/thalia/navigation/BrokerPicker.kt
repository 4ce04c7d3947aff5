/*
 * Serializable Route holding one side string, accepted as any text without checks here.
 */
package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

@Serializable
data class BrokerPicker(
    val side: String,
) : Route
