/*
 * Suspend port for a broker's trade math: fetching its trade config, quoting a buy or sell amount
 * in a currency given as a string, and checking one group of a sell draft's fields. Each call
 * takes the broker as a BrokerProvider and answers through a ThaliaResult.
 */
package com.sybemex.thalia.brokers.domain

import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.BrokerQuote
import com.sybemex.thalia.brokers.domain.models.BrokerSellOrderDraft
import com.sybemex.thalia.brokers.domain.models.BrokerTradeConfig
import com.sybemex.thalia.brokers.domain.models.FieldValidation
import com.sybemex.thalia.brokers.domain.models.OrderFieldGroup
import com.sybemex.thalia.core.result.ThaliaResult

/** Trade math / config / field validation. */
interface BrokerTradeRepository {
    suspend fun tradeConfig(brokerId: BrokerProvider): ThaliaResult<BrokerTradeConfig>

    suspend fun quoteBuy(
        brokerId: BrokerProvider,
        amount: Double,
        currency: String,
    ): ThaliaResult<BrokerQuote>

    suspend fun quoteSell(
        brokerId: BrokerProvider,
        amount: Double,
        currency: String,
    ): ThaliaResult<BrokerQuote>

    /**
     * Takes a single OrderFieldGroup together with the whole sell draft.
     */
    suspend fun validateSellOrderFields(
        brokerId: BrokerProvider,
        group: OrderFieldGroup,
        draft: BrokerSellOrderDraft,
    ): ThaliaResult<FieldValidation>
}
