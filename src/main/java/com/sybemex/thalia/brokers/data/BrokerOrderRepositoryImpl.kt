/*
 * Carries out broker order operations by turning domain arguments into protobuf requests, calling
 * one injected RPC per operation and mapping the replies back through the mappers in this package.
 * Each constructor parameter is a separate RPC interface, and all of them default to BrokersHost,
 * so callers can swap out single calls independently. Every method runs its work inside
 * runCatchingCancellable and returns a ThaliaResult. Confirm and cancel choose between the buy RPC
 * and the sell RPC by TradeSide. The class keeps no state between calls, so the methods need no
 * particular call order.
 */
package com.sybemex.thalia.brokers.data

import com.sybemex.thalia.brokers.domain.BrokerOrderRepository
import com.sybemex.thalia.brokers.domain.models.BrokerBuyOrderDraft
import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.domain.models.BrokerOrderPage
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.BrokerSellOrderDraft
import com.sybemex.thalia.brokers.domain.models.OrderStatus
import com.sybemex.thalia.brokers.domain.models.TradeSide
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.BrokersHost
import com.sybemex.thalia.platform.BrokersRpcs
import com.sybemex.thalia.protobuf.CancelBuyOrderRequest
import com.sybemex.thalia.protobuf.CancelSellOrderRequest
import com.sybemex.thalia.protobuf.ConfirmBuyPaymentRequest
import com.sybemex.thalia.protobuf.ConfirmSellDepositRequest
import com.sybemex.thalia.protobuf.ListBrokerOrdersRequest
import com.sybemex.thalia.protobuf.PlaceBuyOrderRequest
import com.sybemex.thalia.protobuf.PlaceSellOrderRequest

/** Error message for an [action] attempted on an order whose side is unknown. */
private fun unknownSide(action: String): String = "cannot $action an order whose side is unknown"

/**
 * [BrokerOrderRepository] implementation that forwards each broker order call
 * to a single broker RPC and wraps the outcome in a [ThaliaResult].
 *
 * [confirmOrder] and [cancelOrder] pick the buy or sell RPC from the trade side
 * and fail for [TradeSide.Unknown].
 */
class BrokerOrderRepositoryImpl(
    private val brokersPlaceBuyOrder: BrokersRpcs.PlaceBuyOrder = BrokersHost,
    private val brokersPlaceSellOrder: BrokersRpcs.PlaceSellOrder = BrokersHost,
    private val brokersConfirmBuyPayment: BrokersRpcs.ConfirmBuyPayment = BrokersHost,
    private val brokersConfirmSellDeposit: BrokersRpcs.ConfirmSellDeposit = BrokersHost,
    private val brokersCancelBuyOrder: BrokersRpcs.CancelBuyOrder = BrokersHost,
    private val brokersCancelSellOrder: BrokersRpcs.CancelSellOrder = BrokersHost,
    private val brokersListOrders: BrokersRpcs.ListOrders = BrokersHost,
) : BrokerOrderRepository {
    /**
     * The single draft.accountCode goes out as deliveryAccountCode, the account that receives the
     * bought coins. The draft's payment method is converted to its protobuf form.
     */
    override suspend fun placeBuyOrder(
        brokerId: BrokerProvider,
        draft: BrokerBuyOrderDraft,
    ): ThaliaResult<BrokerOrder> =
        runCatchingCancellable {
            val resp =
                brokersPlaceBuyOrder.placeBuyOrder(
                    PlaceBuyOrderRequest(
                        brokerId = brokerId.toProto(),
                        amount = draft.amount,
                        currency = draft.currency,
                        paymentMethod = draft.paymentMethod.toProto(),
                        deliveryAccountCode = draft.accountCode,
                        buyerIban = draft.buyerIban,
                        recurring = draft.recurring,
                    ),
                )
            // A reply without an order is treated as a failure. error throws IllegalStateException
            // inside the runCatchingCancellable block instead of returning a partial order.
            resp.order?.toDomain() ?: error("placeBuyOrder returned no order")
        }

    /**
     * For a sell, draft.amount is sent as btcAmount and accountCode as sourceAccountCode. A null
     * beneficiary or domicile stays null in the request through the safe calls.
     */
    override suspend fun placeSellOrder(
        brokerId: BrokerProvider,
        draft: BrokerSellOrderDraft,
    ): ThaliaResult<BrokerOrder> =
        runCatchingCancellable {
            val resp =
                brokersPlaceSellOrder.placeSellOrder(
                    PlaceSellOrderRequest(
                        brokerId = brokerId.toProto(),
                        btcAmount = draft.amount,
                        currency = draft.currency,
                        sourceAccountCode = draft.accountCode,
                        payoutIban = draft.payoutIban,
                        beneficiary = draft.beneficiary?.toProto(),
                        domicile = draft.domicile?.toProto(),
                    ),
                )
            // As with buys, an empty order in the reply becomes an IllegalStateException inside
            // the runCatchingCancellable block.
            resp.order?.toDomain() ?: error("placeSellOrder returned no order")
        }

    /**
     * The meaning of accountCode depends on side: for Buy it is the delivery account and for Sell
     * it is the source account of the deposit.
     */
    override suspend fun confirmOrder(
        brokerId: BrokerProvider,
        orderId: String,
        side: TradeSide,
        accountCode: String,
    ): ThaliaResult<Unit> =
        runCatchingCancellable {
            // The RPC replies are not read here. Only whether the call throws decides the result.
            when (side) {
                TradeSide.Buy ->
                    brokersConfirmBuyPayment.confirmBuyPayment(
                        ConfirmBuyPaymentRequest(
                            brokerId = brokerId.toProto(),
                            orderId = orderId,
                            deliveryAccountCode = accountCode,
                        ),
                    )
                TradeSide.Sell ->
                    brokersConfirmSellDeposit.confirmSellDeposit(
                        ConfirmSellDepositRequest(
                            brokerId = brokerId.toProto(),
                            orderId = orderId,
                            sourceAccountCode = accountCode,
                        ),
                    )
                // Unknown throws before any RPC is made, so nothing reaches the broker. The
                // message reads "cannot confirm an order whose side is unknown".
                TradeSide.Unknown -> error(unknownSide("confirm"))
            }
            // Returning Unit explicitly gives the block type Unit, whatever the RPC calls return.
            Unit
        }

    override suspend fun cancelOrder(
        brokerId: BrokerProvider,
        orderId: String,
        side: TradeSide,
    ): ThaliaResult<Unit> =
        runCatchingCancellable {
            // The same side dispatch as confirmOrder, except that a cancel request needs only the
            // broker and the order id.
            when (side) {
                TradeSide.Buy ->
                    brokersCancelBuyOrder.cancelBuyOrder(
                        CancelBuyOrderRequest(
                            brokerId = brokerId.toProto(),
                            orderId = orderId,
                        ),
                    )
                TradeSide.Sell ->
                    brokersCancelSellOrder.cancelSellOrder(
                        CancelSellOrderRequest(
                            brokerId = brokerId.toProto(),
                            orderId = orderId,
                        ),
                    )
                // Throws before any RPC, giving the message "cannot cancel an order whose side is
                // unknown".
                TradeSide.Unknown -> error(unknownSide("cancel"))
            }
            Unit
        }

    /**
     * pageSize and cursor are passed through untouched. The endCursor of one page is meant to be
     * sent back as cursor to fetch the next page.
     */
    override suspend fun listOrders(
        brokerId: BrokerProvider,
        statusFilter: List<OrderStatus>,
        pageSize: Int,
        cursor: String,
    ): ThaliaResult<BrokerOrderPage> =
        runCatchingCancellable {
            // Each OrderStatus in the filter is converted to protobuf. An empty filter is sent as
            // an empty list.
            val resp =
                brokersListOrders.listOrders(
                    ListBrokerOrdersRequest(
                        brokerId = brokerId.toProto(),
                        statusFilter = statusFilter.map { it.toProto() },
                        pageSize = pageSize,
                        cursor = cursor,
                    ),
                )
            BrokerOrderPage(
                orders = resp.orders.map { it.toDomain() },
                hasNextPage = resp.hasNextPage,
                endCursor = resp.endCursor,
            )
        }
}
