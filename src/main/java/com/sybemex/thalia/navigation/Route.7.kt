package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

// Navigation routes. The Send route holds an optional account id, an optional
// prefill address, a flag for prefilling the full amount, and an optional
// prefill amount in sats.
@Serializable
internal sealed interface Route {
    /**
     * Every field has a default, so Send() alone is valid; Serializable lets these fields be
     * encoded.
     */
    @Serializable
    data class Send(
        val accountId: String? = null,
        val prefillAddress: String? = null,
        val prefillFullAmount: Boolean = false,
        val prefillAmountSats: Long? = null,
    ) : Route
}
