package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

// Navigation destinations; each route is serializable so it can be passed type-safely.
@Serializable
sealed interface Route {
    @Serializable data object Lock : Route

    @Serializable data class FeeBump(val txid: String) : Route

    @Serializable data object HardwarePair : Route

    @Serializable data object HelpSupport : Route

    /**
     * Every field is serialized into the route, so the full invoice string travels with
     * navigation.
     */
    @Serializable data class Lightning(val accountId: String, val invoice: String, val amountMsat: Long) : Route

    @Serializable data object LightningNode : Route
}
