/*
 * Bridges Lightning calls to the Backend. Each method encodes its protobuf request to bytes and
 * passes them, with a DeferredCallback, to a Backend function. It then suspends until the deferred
 * holds the reply bytes and decodes them into the matching response.
 */
package com.sybemex.thalia.platform

import backend.Backend

import com.sybemex.thalia.protobuf.ConnectNodeRequest
import com.sybemex.thalia.protobuf.ConnectNodeResponse
import com.sybemex.thalia.protobuf.ParseConnectorRequest
import com.sybemex.thalia.protobuf.ParseConnectorResponse

import kotlinx.coroutines.CompletableDeferred

object LightningHost : LightningHostApi {

    override suspend fun parseConnector(request: ParseConnectorRequest): ParseConnectorResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.lightningParseConnector(requestData, cb)
        // await suspends the caller until the deferred is completed; if it is completed
        // exceptionally, await rethrows that exception here.
        val resultData = deferred.await()
        return ParseConnectorResponse().adapter.decode(resultData)
    }

    override suspend fun connectNode(request: ConnectNodeRequest): ConnectNodeResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.lightningConnectNode(requestData, cb)
        val resultData = deferred.await()
        return ConnectNodeResponse().adapter.decode(resultData)
    }
}
