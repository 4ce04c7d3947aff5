package com.sybemex.thalia.brokers.domain.models

/**
 * Whether a broker session is established or absent.
 */
sealed interface BrokerSession {
    /**
     * Single shared instance that holds no identity or expiry.
     */
    data object Absent : BrokerSession

    /** An established identity, with an optional expiry in seconds. */
    data class Established(
        val identity: String,
        val expiresAtSeconds: Long?,
    ) : BrokerSession
}
