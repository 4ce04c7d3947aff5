/*
 * Port with a single suspend call that returns the broker list wrapped in a ThaliaResult.
 */
package com.sybemex.thalia.brokers.domain

import com.sybemex.thalia.brokers.domain.models.Broker
import com.sybemex.thalia.core.result.ThaliaResult

/** Broker directory. */
interface BrokerDirectoryRepository {
    suspend fun listBrokers(): ThaliaResult<List<Broker>>
}
