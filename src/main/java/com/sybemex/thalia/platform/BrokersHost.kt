/*
 * Bridges each BrokersHostApi call to a Backend function that takes and returns only byte arrays,
 * and turns Backend's callback reply into a suspending return value. Every method follows the same
 * path: it encodes the protobuf request, wraps a fresh CompletableDeferred in a DeferredCallback,
 * and hands both to Backend. It then suspends on await and decodes the reply bytes into that
 * call's response message. The object holds no fields, so calls share no state and may run at the
 * same time, each with its own deferred.
 */
package com.sybemex.thalia.platform

import backend.Backend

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

import kotlinx.coroutines.CompletableDeferred

/**
 * Implementation of BrokersHostApi.
 * Passes each encoded request to Backend and decodes the returned bytes.
 */
object BrokersHost : BrokersHostApi {

    /**
     * listBrokers shows the pattern that every method below repeats line for line; none of them
     * share a helper, so a change to the bridging steps must be made in each method alike.
     */
    override suspend fun listBrokers(request: ListBrokersRequest): ListBrokersResponse {
        val requestBytes = request.encode()
        // A new deferred per call keeps replies to different requests apart. A CompletableDeferred
        // completes only once, and later attempts to complete it are ignored, so sharing one
        // across calls would hand every caller the first reply.
        val deferred = CompletableDeferred<ByteArray>()
        // The callback exists before Backend is called, so a synchronous answer from Backend still
        // has somewhere to land; await on a deferred that is already complete returns at once.
        val callback = DeferredCallback(deferred)
        Backend.brokersListBrokers(requestBytes, callback)
        // await suspends without blocking a thread until the deferred completes. If the deferred
        // completes exceptionally, the exception is rethrown here. If the calling coroutine is
        // cancelled, await throws CancellationException, and nothing here withdraws the Backend
        // call already made. If the deferred is never completed, this call never resumes.
        val responseBytes = deferred.await()
        // The adapter cannot tell which message produced the bytes, so Backend must reply with an
        // encoding of ListBrokersResponse; bytes of another message type may still parse, with
        // wrong or missing fields.
        return ListBrokersResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * completeSession further down decodes its reply into this same GetSessionStatusResponse type.
     */
    override suspend fun getSessionStatus(request: GetSessionStatusRequest): GetSessionStatusResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersGetSessionStatus(requestBytes, callback)
        val responseBytes = deferred.await()
        return GetSessionStatusResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * The reply is decoded as BeginSessionResponse, a type distinct from the status message
     * returned by getSessionStatus and completeSession.
     */
    override suspend fun beginSession(request: BeginSessionRequest): BeginSessionResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersBeginSession(requestBytes, callback)
        val responseBytes = deferred.await()
        return BeginSessionResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * Although the request is a CompleteSessionRequest, the reply is decoded as
     * GetSessionStatusResponse, so callers get a session status message rather than a response
     * type of its own.
     */
    override suspend fun completeSession(request: CompleteSessionRequest): GetSessionStatusResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersCompleteSession(requestBytes, callback)
        val responseBytes = deferred.await()
        return GetSessionStatusResponse.ADAPTER.decode(responseBytes)
    }

    @Throws(
        IOException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    override suspend fun endSession(request: EndSessionRequest): EndSessionResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersEndSession(requestBytes, callback)
        val responseBytes = deferred.await()
        return EndSessionResponse.ADAPTER.decode(responseBytes)
    }

    override suspend fun getTradeConfig(request: GetTradeConfigRequest): GetTradeConfigResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersGetTradeConfig(requestBytes, callback)
        val responseBytes = deferred.await()
        return GetTradeConfigResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * The verification link comes back inside GetVerificationLinkResponse; this method does not
     * read or check its fields, it only decodes them.
     */
    override suspend fun getVerificationLink(request: GetVerificationLinkRequest): GetVerificationLinkResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersGetVerificationLink(requestBytes, callback)
        val responseBytes = deferred.await()
        return GetVerificationLinkResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * getBuyQuote and getSellQuote have the same shape and differ only in the message types and
     * the Backend function they call.
     */
    override suspend fun getBuyQuote(request: GetBuyQuoteRequest): GetBuyQuoteResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersGetBuyQuote(requestBytes, callback)
        val responseBytes = deferred.await()
        return GetBuyQuoteResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * The buy side uses four Backend functions in this object: quote, place, confirm payment and
     * cancel. Their order is not enforced here; each call is sent as given.
     */
    override suspend fun placeBuyOrder(request: PlaceBuyOrderRequest): PlaceBuyOrderResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersPlaceBuyOrder(requestBytes, callback)
        val responseBytes = deferred.await()
        return PlaceBuyOrderResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * Any failure reported by Backend reaches the caller only through the deferred, as an
     * exception from await or as fields in the decoded ConfirmBuyPaymentResponse.
     */
    override suspend fun confirmBuyPayment(request: ConfirmBuyPaymentRequest): ConfirmBuyPaymentResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersConfirmBuyPayment(requestBytes, callback)
        val responseBytes = deferred.await()
        return ConfirmBuyPaymentResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * Cancelling a buy order is a separate request to Backend; cancelling the coroutine that waits
     * on a placeBuyOrder reply does not send one.
     */
    override suspend fun cancelBuyOrder(request: CancelBuyOrderRequest): CancelBuyOrderResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersCancelBuyOrder(requestBytes, callback)
        val responseBytes = deferred.await()
        return CancelBuyOrderResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * The sell side mirrors the buy side and adds validateSellOrderField, but no method here calls
     * another, so any ordering between them is left to callers.
     */
    override suspend fun getSellQuote(request: GetSellQuoteRequest): GetSellQuoteResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersGetSellQuote(requestBytes, callback)
        val responseBytes = deferred.await()
        return GetSellQuoteResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * Validation is a full round trip through Backend, encoded and decoded like every other call,
     * rather than a local check.
     */
    override suspend fun validateSellOrderField(request: ValidateSellOrderFieldRequest): ValidateSellOrderFieldResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersValidateSellOrderField(requestBytes, callback)
        val responseBytes = deferred.await()
        return ValidateSellOrderFieldResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * placeSellOrder differs from placeBuyOrder only in the message types and in calling
     * brokersPlaceSellOrder.
     */
    override suspend fun placeSellOrder(request: PlaceSellOrderRequest): PlaceSellOrderResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersPlaceSellOrder(requestBytes, callback)
        val responseBytes = deferred.await()
        return PlaceSellOrderResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * ConfirmSellDepositResponse is decoded the same way as the buy side's payment confirmation;
     * the response fields are not inspected here.
     */
    override suspend fun confirmSellDeposit(request: ConfirmSellDepositRequest): ConfirmSellDepositResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersConfirmSellDeposit(requestBytes, callback)
        val responseBytes = deferred.await()
        return ConfirmSellDepositResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * As with buy orders, a sell cancellation goes out only through this explicit call.
     */
    override suspend fun cancelSellOrder(request: CancelSellOrderRequest): CancelSellOrderResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersCancelSellOrder(requestBytes, callback)
        val responseBytes = deferred.await()
        return CancelSellOrderResponse.ADAPTER.decode(responseBytes)
    }

    /**
     * The interface names this listOrders while its messages are ListBrokerOrders*, and it calls
     * Backend.brokersListOrders; keep the three matched when renaming any one of them.
     */
    override suspend fun listOrders(request: ListBrokerOrdersRequest): ListBrokerOrdersResponse {
        val requestBytes = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val callback = DeferredCallback(deferred)
        Backend.brokersListOrders(requestBytes, callback)
        val responseBytes = deferred.await()
        return ListBrokerOrdersResponse.ADAPTER.decode(responseBytes)
    }

}
