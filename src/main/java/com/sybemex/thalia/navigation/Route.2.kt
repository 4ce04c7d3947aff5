package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface Route {
    @Serializable data object CreateIdentity : Route
    @Serializable data object DerivingAccounts : Route
}
