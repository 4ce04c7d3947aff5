/*
 * Declares the gRPC calls of a broker service as a Wire Service, one method per call. Each method
 * takes no arguments and returns a GrpcCall typed by its request and response messages; the caller
 * executes that call with a request to get the response. The interface holds no state and sets no
 * order in which the calls must be made.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface BrokersClient : Service {
    fun ListBrokers(): GrpcCall<ListBrokersRequest, ListBrokersResponse>

    fun BeginSession(): GrpcCall<BeginSessionRequest, BeginSessionResponse>

    fun GetSessionStatus(): GrpcCall<GetSessionStatusRequest, GetSessionStatusResponse>

    /**
     * Unlike the other calls, this one reuses another call's response type, answering with the
     * same GetSessionStatusResponse that GetSessionStatus returns.
     */
    fun CompleteSession(): GrpcCall<CompleteSessionRequest, GetSessionStatusResponse>

    fun EndSession(): GrpcCall<EndSessionRequest, EndSessionResponse>

    fun GetVerificationLink(): GrpcCall<GetVerificationLinkRequest, GetVerificationLinkResponse>

    fun GetTradeConfig(): GrpcCall<GetTradeConfigRequest, GetTradeConfigResponse>

    fun GetBuyQuote(): GrpcCall<GetBuyQuoteRequest, GetBuyQuoteResponse>

    fun GetSellQuote(): GrpcCall<GetSellQuoteRequest, GetSellQuoteResponse>

    fun PlaceBuyOrder(): GrpcCall<PlaceBuyOrderRequest, PlaceBuyOrderResponse>

    fun ConfirmBuyPayment(): GrpcCall<ConfirmBuyPaymentRequest, ConfirmBuyPaymentResponse>

    fun CancelBuyOrder(): GrpcCall<CancelBuyOrderRequest, CancelBuyOrderResponse>

    fun PlaceSellOrder(): GrpcCall<PlaceSellOrderRequest, PlaceSellOrderResponse>

    fun ConfirmSellDeposit(): GrpcCall<ConfirmSellDepositRequest, ConfirmSellDepositResponse>

    fun CancelSellOrder(): GrpcCall<CancelSellOrderRequest, CancelSellOrderResponse>

    /**
     * The message types are named ListBrokerOrders rather than ListOrders, so search by the
     * message names when tracing this call.
     */
    fun ListOrders(): GrpcCall<ListBrokerOrdersRequest, ListBrokerOrdersResponse>

    fun ValidateSellOrderField(): GrpcCall<ValidateSellOrderFieldRequest, ValidateSellOrderFieldResponse>
}
