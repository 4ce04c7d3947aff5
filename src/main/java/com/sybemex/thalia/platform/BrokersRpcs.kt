/*
 * Declares the broker calls as contracts only, one interface per call, each with a single suspend
 * method that takes that call's request message and returns its response message. A caller can
 * depend on just the calls it uses, and a fake or wrapper needs to implement only those. Every
 * method name differs, so one class can implement all of the interfaces at once without signature
 * clashes. The calls cover verification, trade configuration, a session's begin, complete, status
 * and end steps, broker listing, buy and sell quotes, orders and cancellations.
 */
package com.sybemex.thalia.platform

import com.sybemex.thalia.protobuf.BeginSessionRequest
import com.sybemex.thalia.protobuf.BeginSessionResponse
import com.sybemex.thalia.protobuf.CancelBuyOrderRequest
import com.sybemex.thalia.protobuf.CancelBuyOrderResponse
import com.sybemex.thalia.protobuf.CancelSellOrderRequest
import com.sybemex.thalia.protobuf.CancelSellOrderResponse
import com.sybemex.thalia.protobuf.CompleteSessionRequest
import com.sybemex.thalia.protobuf.ConfirmBuyPaymentRequest
import com.sybemex.thalia.protobuf.ConfirmBuyPaymentResponse
import com.sybemex.thalia.protobuf.ConfirmSellDepositRequest
import com.sybemex.thalia.protobuf.ConfirmSellDepositResponse
import com.sybemex.thalia.protobuf.EndSessionRequest
import com.sybemex.thalia.protobuf.EndSessionResponse
import com.sybemex.thalia.protobuf.GetBuyQuoteRequest
import com.sybemex.thalia.protobuf.GetBuyQuoteResponse
import com.sybemex.thalia.protobuf.GetSellQuoteRequest
import com.sybemex.thalia.protobuf.GetSellQuoteResponse
import com.sybemex.thalia.protobuf.GetSessionStatusRequest
import com.sybemex.thalia.protobuf.GetSessionStatusResponse
import com.sybemex.thalia.protobuf.GetTradeConfigRequest
import com.sybemex.thalia.protobuf.GetTradeConfigResponse
import com.sybemex.thalia.protobuf.GetVerificationLinkRequest
import com.sybemex.thalia.protobuf.GetVerificationLinkResponse
import com.sybemex.thalia.protobuf.ListBrokerOrdersRequest
import com.sybemex.thalia.protobuf.ListBrokerOrdersResponse
import com.sybemex.thalia.protobuf.ListBrokersRequest
import com.sybemex.thalia.protobuf.ListBrokersResponse
import com.sybemex.thalia.protobuf.PlaceBuyOrderRequest
import com.sybemex.thalia.protobuf.PlaceBuyOrderResponse
import com.sybemex.thalia.protobuf.PlaceSellOrderRequest
import com.sybemex.thalia.protobuf.PlaceSellOrderResponse
import com.sybemex.thalia.protobuf.ValidateSellOrderFieldRequest
import com.sybemex.thalia.protobuf.ValidateSellOrderFieldResponse

import java.io.IOException
import java.lang.reflect.InvocationTargetException

/**
 * The broker RPCs, broken into one narrow interface per RPC; each takes its request message
 * as its single parameter.
 */
object BrokersRpcs {

    interface GetVerificationLink {
        suspend fun getVerificationLink(request: GetVerificationLinkRequest): GetVerificationLinkResponse
    }

    interface GetTradeConfig {
        suspend fun getTradeConfig(request: GetTradeConfigRequest): GetTradeConfigResponse
    }

    interface BeginSession {
        suspend fun beginSession(request: BeginSessionRequest): BeginSessionResponse
    }

    /**
     * Shares its response type with GetSessionStatus, so completing a session and polling it give
     * the caller the same status message to read.
     */
    interface CompleteSession {
        suspend fun completeSession(request: CompleteSessionRequest): GetSessionStatusResponse
    }

    interface GetSessionStatus {
        suspend fun getSessionStatus(request: GetSessionStatusRequest): GetSessionStatusResponse
    }

    interface EndSession {
        /**
         * Kotlin has no checked exceptions, so this annotation only adds these types to the JVM
         * throws clause; Java callers must then catch or declare them, while Kotlin callers are
         * not forced to.
         */
        @Throws(
            IOException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class,
        )
        /**
         * Only this call declares thrown types; every other method here gives Java callers no
         * throws clause.
         */
        suspend fun endSession(request: EndSessionRequest): EndSessionResponse
    }

    interface ListBrokers {
        suspend fun listBrokers(request: ListBrokersRequest): ListBrokersResponse
    }

    /**
     * Buy and sell quotes are separate contracts with separate messages, so a component can be
     * given one side without the other.
     */
    interface GetBuyQuote {
        suspend fun getBuyQuote(request: GetBuyQuoteRequest): GetBuyQuoteResponse
    }

    interface GetSellQuote {
        suspend fun getSellQuote(request: GetSellQuoteRequest): GetSellQuoteResponse
    }

    interface ConfirmBuyPayment {
        suspend fun confirmBuyPayment(request: ConfirmBuyPaymentRequest): ConfirmBuyPaymentResponse
    }

    interface ConfirmSellDeposit {
        suspend fun confirmSellDeposit(request: ConfirmSellDepositRequest): ConfirmSellDepositResponse
    }

    /**
     * Buy and sell cancellation each take their own request type, so a screen that cancels both
     * kinds of order needs both interfaces.
     */
    interface CancelBuyOrder {
        suspend fun cancelBuyOrder(request: CancelBuyOrderRequest): CancelBuyOrderResponse
    }

    interface CancelSellOrder {
        suspend fun cancelSellOrder(request: CancelSellOrderRequest): CancelSellOrderResponse
    }

    /**
     * The interface and method are named for orders, while the messages carry the ListBrokerOrders
     * names.
     */
    interface ListOrders {
        suspend fun listOrders(request: ListBrokerOrdersRequest): ListBrokerOrdersResponse
    }

    interface PlaceBuyOrder {
        suspend fun placeBuyOrder(request: PlaceBuyOrderRequest): PlaceBuyOrderResponse
    }

    interface PlaceSellOrder {
        suspend fun placeSellOrder(request: PlaceSellOrderRequest): PlaceSellOrderResponse
    }

    /**
     * Sell orders alone get a field validation call here; buy orders have none.
     */
    interface ValidateSellOrderField {
        suspend fun validateSellOrderField(request: ValidateSellOrderFieldRequest): ValidateSellOrderFieldResponse
    }
}
