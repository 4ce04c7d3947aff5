package com.sybemex.thalia.brokers.data

import com.sybemex.thalia.brokers.domain.BrokerDirectoryRepository
import com.sybemex.thalia.brokers.domain.models.Broker
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.BrokersHost
import com.sybemex.thalia.platform.BrokersRpcs
import com.sybemex.thalia.protobuf.ListBrokersRequest

/**
 * [BrokerDirectoryRepository] backed by the brokers `ListBrokers` RPC: performs
 * one call and maps the response into domain [Broker] models.
 *
 * The RPC stub is injected, defaulting to [BrokersHost].
 */
class BrokerDirectoryRepositoryImpl(
    private val brokersListBrokers: BrokersRpcs.ListBrokers = BrokersHost,
) : BrokerDirectoryRepository {

    /**
     * Failures from the RPC or from mapping come back through the ThaliaResult that
     * runCatchingCancellable builds.
     */
    override suspend fun listBrokers(): ThaliaResult<List<Broker>> = runCatchingCancellable {
        val resp = brokersListBrokers.listBrokers(ListBrokersRequest())
        // Keeps the response order. An empty response gives an empty list, not a failure.
        resp.brokers.map { it.toDomain() }
    }

}
