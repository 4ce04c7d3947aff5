package com.sybemex.thalia.navigation

import com.sybemex.thalia.protobuf.Rail
import kotlinx.serialization.Serializable

@Serializable
sealed interface Route {

    /**
     * The rail is stored by name, so renaming a Rail entry makes previously encoded routes resolve
     * rail to null.
     */
    @Serializable
    data class Receive(
        val accountId: String? = null,
        val requestedAmountSat: Long = 0,
        val railName: String? = null,
    ) : Route {
        // Resolves the stored rail name back to its enum entry, or null if none matches.
        val rail: Rail? get() = Rail.entries.firstOrNull { it.name == railName }
    }

    /**
     * Amount is in millisatoshis, unlike Receive's satoshi amount.
     */
    @Serializable
    data class RemoteLightningPayment(
        val accountId: String,
        val accountName: String,
        val invoice: String,
        val amountMsat: Long,
    ) : Route
}
