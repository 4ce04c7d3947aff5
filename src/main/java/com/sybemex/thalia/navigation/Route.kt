package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface Route {

    @Serializable
    data object Accounts : Route

    @Serializable
    data class AccountDetails(val accountId: String) : Route

    @Serializable
    data object BackupOptions : Route

    /**
     * Amounts are whole units, satoshis and fiat cents, so a fiat 1.50 travels as 150.
     */
    @Serializable
    data class Broadcasting(
        val accountId: String,
        val amountSats: Long,
        val amountFiatCents: Long,
        val feeFiatCents: Long,
        val recipient: String,
        val txid: String,
    ) : Route
}
