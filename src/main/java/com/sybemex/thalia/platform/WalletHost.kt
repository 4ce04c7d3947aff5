/*
 * Adapts the suspend-based WalletHostApi to a callback-based native Backend, with one method per
 * wallet operation and every method built the same way. Each call encodes its request message to
 * bytes and creates its own CompletableDeferred wrapped in a DeferredCallback. It passes both to
 * the matching Backend.wallet function, suspends until that deferred is completed, and decodes the
 * bytes into the paired response type. The object has no fields, so calls share no state beyond
 * what Backend itself holds. No exception is caught here, so any failure in encoding, awaiting or
 * decoding reaches the caller.
 */
package com.sybemex.thalia.platform

import backend.Backend
import com.sybemex.thalia.protobuf.AccountBalancesRequest
import com.sybemex.thalia.protobuf.AccountBalancesResponse
import com.sybemex.thalia.protobuf.AddAccountRequest
import com.sybemex.thalia.protobuf.AddAccountResponse
import com.sybemex.thalia.protobuf.BitcoinPriceRequest
import com.sybemex.thalia.protobuf.BitcoinPriceResponse
import com.sybemex.thalia.protobuf.ChainStatusRequest
import com.sybemex.thalia.protobuf.ChainStatusResponse
import com.sybemex.thalia.protobuf.DeleteAccountRequest
import com.sybemex.thalia.protobuf.DeleteAccountResponse
import com.sybemex.thalia.protobuf.EstimateFeeRequest
import com.sybemex.thalia.protobuf.EstimateFeeResponse
import com.sybemex.thalia.protobuf.GetAccountValueHistoryRequest
import com.sybemex.thalia.protobuf.GetAccountValueHistoryResponse
import com.sybemex.thalia.protobuf.GetLightningPaymentStatusRequest
import com.sybemex.thalia.protobuf.GetLightningPaymentStatusResponse
import com.sybemex.thalia.protobuf.GetLightningReceiveStatusRequest
import com.sybemex.thalia.protobuf.GetLightningReceiveStatusResponse
import com.sybemex.thalia.protobuf.GetLnurlWithdrawStatusRequest
import com.sybemex.thalia.protobuf.GetLnurlWithdrawStatusResponse
import com.sybemex.thalia.protobuf.GetNoteRequest
import com.sybemex.thalia.protobuf.GetNoteResponse
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.GetReceiveAddressResponse
import com.sybemex.thalia.protobuf.ListAccountsRequest
import com.sybemex.thalia.protobuf.ListAccountsResponse
import com.sybemex.thalia.protobuf.ParsePaymentRequestRequest
import com.sybemex.thalia.protobuf.ParsePaymentRequestResponse
import com.sybemex.thalia.protobuf.PreviewTransactionRequest
import com.sybemex.thalia.protobuf.PreviewTransactionResponse
import com.sybemex.thalia.protobuf.RenameAccountRequest
import com.sybemex.thalia.protobuf.RenameAccountResponse
import com.sybemex.thalia.protobuf.RequestLnurlPayInvoiceRequest
import com.sybemex.thalia.protobuf.RequestLnurlPayInvoiceResponse
import com.sybemex.thalia.protobuf.SendTransactionRequest
import com.sybemex.thalia.protobuf.SendTransactionResponse
import com.sybemex.thalia.protobuf.SetNoteRequest
import com.sybemex.thalia.protobuf.SetNoteResponse
import com.sybemex.thalia.protobuf.SignMessageRequest
import com.sybemex.thalia.protobuf.SignMessageResponse
import com.sybemex.thalia.protobuf.StartLnurlWithdrawRequest
import com.sybemex.thalia.protobuf.StartLnurlWithdrawResponse
import kotlinx.coroutines.CompletableDeferred

/**
 * Forwards wallet calls to the native backend: each request is encoded, handed to the backend
 * with a callback that completes a deferred, and the returned bytes are decoded into the response.
 */
object WalletHost: WalletHostApi {

    /**
     * The deferred and its callback are built before the backend call, so a callback that fires
     * synchronously inside walletAddAccount still has a target. CompletableDeferred keeps a value
     * completed before await, so an early reply is not lost.
     */
    override suspend fun addAccount(request: AddAccountRequest): AddAccountResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        // Any return value of this call is ignored; the result comes back only through cb, which
        // is why the method awaits the deferred afterwards.
        Backend.walletAddAccount(requestData, cb)
        // Suspends without blocking the thread until the deferred completes. If it is completed
        // exceptionally, await rethrows that exception here, and if it is never completed the call
        // stays suspended. Cancelling the caller ends this wait, but nothing in this method tells
        // the backend to stop.
        val resultData = deferred.await()
        // A default AddAccountResponse is built only to reach its adapter. Nothing checks which
        // message type the bytes came from, so the pairing of backend function and response class
        // in each method is what keeps them matched.
        return AddAccountResponse().adapter.decode(resultData)
    }
    /**
     * Same sequence as addAccount, with walletListAccounts and ListAccountsResponse as its pair;
     * changing either side alone would decode one message's bytes as another.
     */
    override suspend fun listAccounts(request: ListAccountsRequest): ListAccountsResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletListAccounts(requestData, cb)
        val resultData = deferred.await()
        return ListAccountsResponse().adapter.decode(resultData)
    }
    /**
     * Each invocation allocates its own deferred and callback, so two overlapping renameAccount
     * calls cannot receive each other's result.
     */
    override suspend fun renameAccount(request: RenameAccountRequest): RenameAccountResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletRenameAccount(requestData, cb)
        val resultData = deferred.await()
        return RenameAccountResponse().adapter.decode(resultData)
    }
    /**
     * deleteAccount follows the same encode, hand-off, await and decode steps, with
     * walletDeleteAccount and DeleteAccountResponse as its pair.
     */
    override suspend fun deleteAccount(request: DeleteAccountRequest): DeleteAccountResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletDeleteAccount(requestData, cb)
        val resultData = deferred.await()
        return DeleteAccountResponse().adapter.decode(resultData)
    }
    /**
     * No caching happens here; every accountBalances call goes to walletAccountBalances and waits
     * for a new reply.
     */
    override suspend fun accountBalances(request: AccountBalancesRequest): AccountBalancesResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletAccountBalances(requestData, cb)
        val resultData = deferred.await()
        return AccountBalancesResponse().adapter.decode(resultData)
    }
    /**
     * The backend receives only the encoded bytes and the callback, with no separate arguments.
     */
    override suspend fun getReceiveAddress(request: GetReceiveAddressRequest): GetReceiveAddressResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletGetReceiveAddress(requestData, cb)
        val resultData = deferred.await()
        return GetReceiveAddressResponse().adapter.decode(resultData)
    }
    /**
     * signMessage adds no handling of its own around walletSignMessage; the reply is decoded
     * straight into SignMessageResponse.
     */
    override suspend fun signMessage(request: SignMessageRequest): SignMessageResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletSignMessage(requestData, cb)
        val resultData = deferred.await()
        return SignMessageResponse().adapter.decode(resultData)
    }
    /**
     * If decode fails after the backend has already replied, the exception reaches the caller even
     * though walletSendTransaction has already run.
     */
    override suspend fun sendTransaction(request: SendTransactionRequest): SendTransactionResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletSendTransaction(requestData, cb)
        val resultData = deferred.await()
        return SendTransactionResponse().adapter.decode(resultData)
    }
    /**
     * getLightningPaymentStatus makes one round trip per call; any repeated checking has to be
     * driven by the caller.
     */
    override suspend fun getLightningPaymentStatus(request: GetLightningPaymentStatusRequest): GetLightningPaymentStatusResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletGetLightningPaymentStatus(requestData, cb)
        val resultData = deferred.await()
        return GetLightningPaymentStatusResponse().adapter.decode(resultData)
    }
    /**
     * setNote returns only after the callback completes, so the backend has replied before the
     * SetNoteResponse exists.
     */
    override suspend fun setNote(request: SetNoteRequest): SetNoteResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletSetNote(requestData, cb)
        val resultData = deferred.await()
        return SetNoteResponse().adapter.decode(resultData)
    }
    /**
     * getNote mirrors setNote, with walletGetNote and GetNoteResponse as its pair.
     */
    override suspend fun getNote(request: GetNoteRequest): GetNoteResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletGetNote(requestData, cb)
        val resultData = deferred.await()
        return GetNoteResponse().adapter.decode(resultData)
    }
    /**
     * The preview and sendTransaction go to different backend functions, walletPreviewTransaction
     * and walletSendTransaction.
     */
    override suspend fun previewTransaction(request: PreviewTransactionRequest): PreviewTransactionResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletPreviewTransaction(requestData, cb)
        val resultData = deferred.await()
        return PreviewTransactionResponse().adapter.decode(resultData)
    }
    /**
     * ParsePaymentRequestRequest is paired with walletParsePaymentRequest, and its reply is
     * decoded as ParsePaymentRequestResponse.
     */
    override suspend fun parsePaymentRequest(request: ParsePaymentRequestRequest): ParsePaymentRequestResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletParsePaymentRequest(requestData, cb)
        val resultData = deferred.await()
        return ParsePaymentRequestResponse().adapter.decode(resultData)
    }
    /**
     * A slow reply from walletRequestLnurlPayInvoice holds only this coroutine, not the thread.
     */
    override suspend fun requestLnurlPayInvoice(request: RequestLnurlPayInvoiceRequest): RequestLnurlPayInvoiceResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletRequestLnurlPayInvoice(requestData, cb)
        val resultData = deferred.await()
        return RequestLnurlPayInvoiceResponse().adapter.decode(resultData)
    }
    /**
     * startLnurlWithdraw returns once the backend reports back, and its response is decoded from
     * that single reply.
     */
    override suspend fun startLnurlWithdraw(request: StartLnurlWithdrawRequest): StartLnurlWithdrawResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletStartLnurlWithdraw(requestData, cb)
        val resultData = deferred.await()
        return StartLnurlWithdrawResponse().adapter.decode(resultData)
    }
    /**
     * Each getLnurlWithdrawStatus call fetches a fresh reply from walletGetLnurlWithdrawStatus
     * rather than reusing one held here.
     */
    override suspend fun getLnurlWithdrawStatus(request: GetLnurlWithdrawStatusRequest): GetLnurlWithdrawStatusResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletGetLnurlWithdrawStatus(requestData, cb)
        val resultData = deferred.await()
        return GetLnurlWithdrawStatusResponse().adapter.decode(resultData)
    }
    /**
     * A new operation added to this object should copy this shape and keep its own backend
     * function and response type aligned, as this one does with walletGetLightningReceiveStatus.
     */
    override suspend fun getLightningReceiveStatus(request: GetLightningReceiveStatusRequest): GetLightningReceiveStatusResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletGetLightningReceiveStatus(requestData, cb)
        val resultData = deferred.await()
        return GetLightningReceiveStatusResponse().adapter.decode(resultData)
    }
    /**
     * Whatever the backend puts in the bitcoinPrice reply is decoded without further checks here.
     */
    override suspend fun bitcoinPrice(request: BitcoinPriceRequest): BitcoinPriceResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletBitcoinPrice(requestData, cb)
        val resultData = deferred.await()
        return BitcoinPriceResponse().adapter.decode(resultData)
    }
    /**
     * The whole reply is decoded in one step, so its size is bounded only by what
     * walletGetAccountValueHistory sends.
     */
    override suspend fun getAccountValueHistory(request: GetAccountValueHistoryRequest): GetAccountValueHistoryResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletGetAccountValueHistory(requestData, cb)
        val resultData = deferred.await()
        return GetAccountValueHistoryResponse().adapter.decode(resultData)
    }
    /**
     * As in every other method, the only suspension point is the await on the deferred.
     */
    override suspend fun estimateFee(request: EstimateFeeRequest): EstimateFeeResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletEstimateFee(requestData, cb)
        val resultData = deferred.await()
        return EstimateFeeResponse().adapter.decode(resultData)
    }
    /**
     * walletChainStatus pairs with ChainStatusResponse; like the rest, this method throws to the
     * caller if awaiting or decoding fails.
     */
    override suspend fun chainStatus(request: ChainStatusRequest): ChainStatusResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.walletChainStatus(requestData, cb)
        val resultData = deferred.await()
        return ChainStatusResponse().adapter.decode(resultData)
    }

}
