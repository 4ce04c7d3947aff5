/*
 * Suspend port for a broker's orders: listing them page by page, placing buy or sell drafts, and
 * confirming or cancelling one by its order id string and TradeSide. Every call names the broker
 * through a BrokerProvider and reports its outcome in a ThaliaResult.
 */
package com.sybemex.thalia.brokers.domain

import com.sybemex.thalia.brokers.domain.models.BrokerBuyOrderDraft
import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.domain.models.BrokerOrderPage
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.BrokerSellOrderDraft
import com.sybemex.thalia.brokers.domain.models.OrderStatus
import com.sybemex.thalia.brokers.domain.models.TradeSide
import com.sybemex.thalia.core.result.ThaliaResult

/** Order placement / confirmation. */
interface BrokerOrderRepository {
    /**
     * The filter, page size and cursor all have defaults, so a caller may pass only the broker.
     */
    suspend fun listOrders(
        brokerId: BrokerProvider,
        statusFilter: List<OrderStatus> = emptyList(),
        pageSize: Int = 0,
        cursor: String = "",
    ): ThaliaResult<BrokerOrderPage>

    suspend fun placeBuyOrder(
        brokerId: BrokerProvider,
        draft: BrokerBuyOrderDraft,
    ): ThaliaResult<BrokerOrder>

    suspend fun placeSellOrder(
        brokerId: BrokerProvider,
        draft: BrokerSellOrderDraft,
    ): ThaliaResult<BrokerOrder>

    /**
     * Confirming also needs the account code, which cancelling does not take.
     */
    suspend fun confirmOrder(
        brokerId: BrokerProvider,
        orderId: String,
        side: TradeSide,
        accountCode: String,
    ): ThaliaResult<Unit>

    suspend fun cancelOrder(
        brokerId: BrokerProvider,
        orderId: String,
        side: TradeSide,
    ): ThaliaResult<Unit>
}
