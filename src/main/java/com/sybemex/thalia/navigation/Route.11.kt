package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

/** Top-level destinations in the navigation graph. */
@Serializable
sealed interface Route {
    @Serializable data object Welcome : Route

    /**
     * The email is serialized together with this destination, so the screen receives it as its
     * route argument.
     */
    @Serializable data class VerifyEmail(val email: String) : Route

    @Serializable data object YoureIn : Route

    /** Transfer of [amountSat] from one account to another. */
    @Serializable data class TransferAmount(
        val fromAccountId: String,
        val toAccountId: String = "",
        val amountSat: Long = 0L,
    ) : Route

}
