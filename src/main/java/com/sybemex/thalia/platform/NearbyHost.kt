/*
 * Exposes nearby calls on the Backend. getNearbyStatus is a one-shot suspending call built like
 * the Lightning ones. Sharing and finding payment requests are cold flows: each collection opens a
 * new Backend stream and receives its messages through a RecvStream.
 */
package com.sybemex.thalia.platform

import backend.Backend
import backend.RecvStream

import com.sybemex.thalia.core.error.BackendException
import com.sybemex.thalia.core.error.createError
import com.sybemex.thalia.protobuf.FindPaymentRequestRequest
import com.sybemex.thalia.protobuf.FindPaymentRequestResponse
import com.sybemex.thalia.protobuf.GetNearbyStatusRequest
import com.sybemex.thalia.protobuf.GetNearbyStatusResponse
import com.sybemex.thalia.protobuf.SharePaymentRequestRequest
import com.sybemex.thalia.protobuf.SharePaymentRequestResponse

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object NearbyHost : NearbyHostApi {

    override suspend fun getNearbyStatus(request: GetNearbyStatusRequest): GetNearbyStatusResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.nearbyGetNearbyStatus(requestData, cb)
        val resultData = deferred.await()
        return GetNearbyStatusResponse().adapter.decode(resultData)
    }

    override fun sharePaymentRequest(request: SharePaymentRequestRequest): Flow<SharePaymentRequestResponse> = callbackFlow {
        val requestData = request.encode()
        val rStream = object : RecvStream {
            override fun onResponse(data: ByteArray?) {
                // Null payloads are skipped, and trySend is used because this callback cannot
                // suspend.
                if (data != null) {
                    trySend(SharePaymentRequestResponse().adapter.decode(data))
                }
            }
            // Closing with the exception ends the flow and makes collectors throw the
            // BackendException.
            override fun onError(code: Long, message: String) {
                close(BackendException(createError(code, message)))
            }
        }
        val handle = Backend.nearbySharePaymentRequest(requestData, rStream)
        // Keeps the producer open until the flow closes through an error or collector
        // cancellation, then cancels the Backend stream; callbackFlow requires this wait before
        // its block may finish.
        awaitClose {
            handle.cancel()
        }
    }

    /**
     * Follows the same stream pattern as sharePaymentRequest, differing only in the Backend
     * function called and the response type decoded.
     */
    override fun findPaymentRequest(request: FindPaymentRequestRequest): Flow<FindPaymentRequestResponse> = callbackFlow {
        val requestData = request.encode()
        val rStream = object : RecvStream {
            override fun onResponse(data: ByteArray?) {
                if (data != null) {
                    trySend(FindPaymentRequestResponse().adapter.decode(data))
                }
            }
            override fun onError(code: Long, message: String) {
                close(BackendException(createError(code, message)))
            }
        }
        val handle = Backend.nearbyFindPaymentRequest(requestData, rStream)
        awaitClose {
            handle.cancel()
        }
    }
}
