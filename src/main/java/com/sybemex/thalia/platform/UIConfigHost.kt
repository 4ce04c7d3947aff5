/*
 * Implements the UI config operations by bridging each suspend call to a callback-style Backend
 * function. Every method encodes its protobuf request to bytes and passes them with a
 * DeferredCallback that wraps a fresh CompletableDeferred. It then suspends until that deferred
 * holds result bytes and decodes them as the matching response.
 */
package com.sybemex.thalia.platform

import backend.Backend

import com.sybemex.thalia.protobuf.DeleteUIConfigRequest
import com.sybemex.thalia.protobuf.DeleteUIConfigResponse
import com.sybemex.thalia.protobuf.GetUIConfigRequest
import com.sybemex.thalia.protobuf.GetUIConfigResponse
import com.sybemex.thalia.protobuf.GetUIMetadataRequest
import com.sybemex.thalia.protobuf.GetUIMetadataResponse
import com.sybemex.thalia.protobuf.SetUIConfigRequest
import com.sybemex.thalia.protobuf.SetUIConfigResponse

import kotlinx.coroutines.CompletableDeferred

object UIConfigHost: UIConfigHostApi {
    override suspend fun getUIConfig(request: GetUIConfigRequest): GetUIConfigResponse {
        val requestData = request.encode()
        // A new deferred per call keeps concurrent requests from sharing a result; await resumes
        // only once this one is completed, and rethrows if it is completed exceptionally.
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.uiConfigGetUIConfig(requestData, cb as backend.Callback)
        val resultData = deferred.await()
        // A default response instance is built only to reach its adapter; decode parses the
        // backend's bytes into a new response.
        return GetUIConfigResponse().adapter.decode(resultData)
    }

    /**
     * setUIConfig, deleteUIConfig and getUIMetadata repeat these steps, differing only in the
     * Backend function and the response type.
     */
    override suspend fun setUIConfig(request: SetUIConfigRequest): SetUIConfigResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.uiConfigSetUIConfig(requestData, cb as backend.Callback)
        val resultData = deferred.await()
        return SetUIConfigResponse().adapter.decode(resultData)
    }

    override suspend fun deleteUIConfig(request: DeleteUIConfigRequest): DeleteUIConfigResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.uiConfigDeleteUIConfig(requestData, cb as backend.Callback)
        val resultData = deferred.await()
        return DeleteUIConfigResponse().adapter.decode(resultData)
    }

    override suspend fun getUIMetadata(request: GetUIMetadataRequest): GetUIMetadataResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.uiConfigGetUIMetadata(requestData, cb as backend.Callback)
        val resultData = deferred.await()
        return GetUIMetadataResponse().adapter.decode(resultData)
    }
}
