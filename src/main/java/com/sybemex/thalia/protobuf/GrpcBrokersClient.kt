/*
 * Implements BrokersClient by turning each broker RPC into a unary GrpcCall on the shared
 * GrpcClient. These RPCs cover session setup and teardown, trade configuration, verification
 * links, buy and sell quotes and orders, and order listing. Every method has the same
 * one-expression shape: a GrpcMethod whose path names the Brokers service and method, and whose
 * adapters encode the request and decode the reply. The call object is returned unstarted. The
 * class holds nothing but the client, so the order in which sessions, quotes and orders are called
 * is left to the caller and the server.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

public class GrpcBrokersClient(
    private val client: GrpcClient,
) : BrokersClient {
    /**
     * The path string is case-sensitive and must equal the full proto service name plus the method
     * name. Renaming the Kotlin method does not change which remote method is called.
     */
    override fun ListBrokers(): GrpcCall<ListBrokersRequest, ListBrokersResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/ListBrokers",
        requestAdapter = ListBrokersRequest.ADAPTER,
        responseAdapter = ListBrokersResponse.ADAPTER
    ))

    override fun GetSessionStatus(): GrpcCall<GetSessionStatusRequest, GetSessionStatusResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/GetSessionStatus",
        requestAdapter = GetSessionStatusRequest.ADAPTER,
        responseAdapter = GetSessionStatusResponse.ADAPTER
    ))

    override fun BeginSession(): GrpcCall<BeginSessionRequest, BeginSessionResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/BeginSession",
        requestAdapter = BeginSessionRequest.ADAPTER,
        responseAdapter = BeginSessionResponse.ADAPTER
    ))

    /**
     * CompleteSession replies with GetSessionStatusResponse, the same type as GetSessionStatus,
     * rather than a type of its own, so both results go through one adapter.
     */
    override fun CompleteSession(): GrpcCall<CompleteSessionRequest, GetSessionStatusResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/CompleteSession",
        requestAdapter = CompleteSessionRequest.ADAPTER,
        responseAdapter = GetSessionStatusResponse.ADAPTER
    ))

    /**
     * A GrpcCall serves a single request, so calling this method again gives a fresh call object
     * for the next request.
     */
    override fun EndSession(): GrpcCall<EndSessionRequest, EndSessionResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/EndSession",
        requestAdapter = EndSessionRequest.ADAPTER,
        responseAdapter = EndSessionResponse.ADAPTER
    ))

    override fun GetTradeConfig(): GrpcCall<GetTradeConfigRequest, GetTradeConfigResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/GetTradeConfig",
        requestAdapter = GetTradeConfigRequest.ADAPTER,
        responseAdapter = GetTradeConfigResponse.ADAPTER
    ))

    /**
     * The reply is decoded by GetVerificationLinkResponse.ADAPTER, so an omitted link from the
     * server arrives as an empty string, never as null.
     */
    override fun GetVerificationLink():
            GrpcCall<GetVerificationLinkRequest, GetVerificationLinkResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/GetVerificationLink",
        requestAdapter = GetVerificationLinkRequest.ADAPTER,
        responseAdapter = GetVerificationLinkResponse.ADAPTER
    ))

    override fun GetBuyQuote(): GrpcCall<GetBuyQuoteRequest, GetBuyQuoteResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/GetBuyQuote",
        requestAdapter = GetBuyQuoteRequest.ADAPTER,
        responseAdapter = GetBuyQuoteResponse.ADAPTER
    ))

    override fun PlaceBuyOrder(): GrpcCall<PlaceBuyOrderRequest, PlaceBuyOrderResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/PlaceBuyOrder",
        requestAdapter = PlaceBuyOrderRequest.ADAPTER,
        responseAdapter = PlaceBuyOrderResponse.ADAPTER
    ))

    override fun ConfirmBuyPayment():
            GrpcCall<ConfirmBuyPaymentRequest, ConfirmBuyPaymentResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/ConfirmBuyPayment",
        requestAdapter = ConfirmBuyPaymentRequest.ADAPTER,
        responseAdapter = ConfirmBuyPaymentResponse.ADAPTER
    ))

    override fun CancelBuyOrder(): GrpcCall<CancelBuyOrderRequest, CancelBuyOrderResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/CancelBuyOrder",
        requestAdapter = CancelBuyOrderRequest.ADAPTER,
        responseAdapter = CancelBuyOrderResponse.ADAPTER
    ))

    override fun GetSellQuote(): GrpcCall<GetSellQuoteRequest, GetSellQuoteResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/GetSellQuote",
        requestAdapter = GetSellQuoteRequest.ADAPTER,
        responseAdapter = GetSellQuoteResponse.ADAPTER
    ))

    /**
     * ValidateSellOrderField is its own round trip with its own request and response types, and
     * nothing here runs it before PlaceSellOrder.
     */
    override fun ValidateSellOrderField():
            GrpcCall<ValidateSellOrderFieldRequest, ValidateSellOrderFieldResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/ValidateSellOrderField",
        requestAdapter = ValidateSellOrderFieldRequest.ADAPTER,
        responseAdapter = ValidateSellOrderFieldResponse.ADAPTER
    ))

    override fun PlaceSellOrder(): GrpcCall<PlaceSellOrderRequest, PlaceSellOrderResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/PlaceSellOrder",
        requestAdapter = PlaceSellOrderRequest.ADAPTER,
        responseAdapter = PlaceSellOrderResponse.ADAPTER
    ))

    override fun ConfirmSellDeposit():
            GrpcCall<ConfirmSellDepositRequest, ConfirmSellDepositResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/ConfirmSellDeposit",
        requestAdapter = ConfirmSellDepositRequest.ADAPTER,
        responseAdapter = ConfirmSellDepositResponse.ADAPTER
    ))

    override fun CancelSellOrder(): GrpcCall<CancelSellOrderRequest, CancelSellOrderResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/CancelSellOrder",
        requestAdapter = CancelSellOrderRequest.ADAPTER,
        responseAdapter = CancelSellOrderResponse.ADAPTER
    ))

    /**
     * The Kotlin method and the path use the name ListOrders, but the messages are
     * ListBrokerOrdersRequest and ListBrokerOrdersResponse, and only the path decides which remote
     * method is hit.
     */
    override fun ListOrders(): GrpcCall<ListBrokerOrdersRequest, ListBrokerOrdersResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Brokers/ListOrders",
        requestAdapter = ListBrokerOrdersRequest.ADAPTER,
        responseAdapter = ListBrokerOrdersResponse.ADAPTER
    ))
}
