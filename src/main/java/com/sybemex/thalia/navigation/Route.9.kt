package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface Route {

    /** Services screen. `showBack` controls whether a back button is shown. */
    @Serializable
    data class Services(val showBack: Boolean = false) : Route

    /** Settings screen. */
    @Serializable
    data object Settings : Route

    /** Terms of Service screen. */
    @Serializable
    data object Terms : Route

    /** Screen shown after a successful send. */
    @Serializable
    data class SendSuccess(
        val accountId: String,
        val amountSats: Long,
        val amountFiatCents: Long,
        val feeFiatCents: Long,
        val recipient: String,
        val txid: String,
    ) : Route

}
