package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface Route {

    // Send review route: account, destination, amount, fee choice and optional coin selection.
    @Serializable
    data class SendReview(
        val accountId: String,
        val address: String,
        val amountSats: Long,
        val feeTargetName: String,
        val customFeeSatVbyte: String = "",
        val sendAll: Boolean = false,
        val selectedUtxoKeys: List<String> = emptyList(),
        val note: String = "",
    ) : Route

}
