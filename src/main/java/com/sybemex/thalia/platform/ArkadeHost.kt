/*
 * Turns four callback-based Backend calls into suspending Kotlin functions. Each method encodes
 * its protobuf request to bytes and passes them to the matching Backend function, along with a
 * DeferredCallback that wraps a fresh CompletableDeferred. It then suspends until bytes arrive and
 * decodes them as the response type. Each call has its own deferred, so concurrent calls share no
 * state here.
 */
package com.sybemex.thalia.platform

import backend.Backend
import com.sybemex.thalia.protobuf.CancelExitRequest
import com.sybemex.thalia.protobuf.CancelExitResponse
import com.sybemex.thalia.protobuf.CompleteExitRequest
import com.sybemex.thalia.protobuf.CompleteExitResponse
import com.sybemex.thalia.protobuf.RenewVtxosRequest
import com.sybemex.thalia.protobuf.RenewVtxosResponse
import com.sybemex.thalia.protobuf.StartExitRequest
import com.sybemex.thalia.protobuf.StartExitResponse
import kotlinx.coroutines.CompletableDeferred

public object ArkadeHost : ArkadeHostApi {
    override suspend fun startExit(request: StartExitRequest): StartExitResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.arkadeStartExit(requestData, cb)
        // await suspends the caller without blocking a thread. If the deferred is completed
        // exceptionally, await rethrows that exception from this method.
        val resultData = deferred.await()
        // A default response instance is built only to reach its adapter, which parses resultData
        // into a new message.
        return StartExitResponse().adapter.decode(resultData)
    }

    override suspend fun completeExit(request: CompleteExitRequest): CompleteExitResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.arkadeCompleteExit(requestData, cb)
        val resultData = deferred.await()
        return CompleteExitResponse().adapter.decode(resultData)
    }

    override suspend fun cancelExit(request: CancelExitRequest): CancelExitResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.arkadeCancelExit(requestData, cb)
        val resultData = deferred.await()
        return CancelExitResponse().adapter.decode(resultData)
    }

    override suspend fun renewVtxos(request: RenewVtxosRequest): RenewVtxosResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.arkadeRenewVtxos(requestData, cb)
        val resultData = deferred.await()
        return RenewVtxosResponse().adapter.decode(resultData)
    }
}
