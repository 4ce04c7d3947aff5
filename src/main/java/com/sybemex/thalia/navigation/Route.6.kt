package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

/**
 * Type-safe navigation routes using Kotlin Serialization.
 * Each screen is represented as a class/object.
 */
@Serializable
sealed interface Route {

    /**
     * Both fields default to null, so RequestAmount() with no arguments is a valid route and
     * either value may be left unset.
     */
    @Serializable
    data class RequestAmount(
        val accountId: String? = null,
        val railName: String? = null,
    ) : Route

    // Settings & Utility

    @Serializable
    data object SecuritySettings : Route

    // Seed wizard
    @Serializable
    data object SeedOptions : Route

    @Serializable
    data object SeedSetup : Route

    @Serializable
    data object SeedWords : Route

    @Serializable
    data object SeedConfirmation : Route

    @Serializable
    data object SeedComplete : Route

    @Serializable
    data object SeedRestore : Route
}
