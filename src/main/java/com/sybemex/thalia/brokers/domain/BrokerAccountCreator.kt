package com.sybemex.thalia.brokers.domain

import com.sybemex.thalia.brokers.domain.models.BrokerCapabilities

/**
 * Create-an-account port, kept apart from [BrokerDirectoryRepository].
 * The caller supplies only the [BrokerCapabilities], never a broker identifier.
 */
interface BrokerAccountCreator {
    /**
     * Asks the broker to create an account and reports the outcome.
     *
     * @param capabilities the broker's capabilities.
     */
    suspend fun createFor(capabilities: BrokerCapabilities): Boolean
}
