/*
 * Four suspend RPC methods share one shape: the request is encoded to bytes, those bytes and a
 * DeferredCallback wrapping a fresh CompletableDeferred go to the matching Backend function, the
 * coroutine awaits the deferred, and the returned bytes are decoded with the response type's
 * adapter. No state is kept between calls, since every call builds its own deferred and callback.
 */
package com.sybemex.thalia.platform

import backend.Backend
import com.sybemex.thalia.protobuf.BackgroundExecuteRequest
import com.sybemex.thalia.protobuf.BackgroundExecuteResponse
import com.sybemex.thalia.protobuf.PauseRequest
import com.sybemex.thalia.protobuf.PauseResponse
import com.sybemex.thalia.protobuf.ResumeRequest
import com.sybemex.thalia.protobuf.ResumeResponse
import com.sybemex.thalia.protobuf.StatusRequest
import com.sybemex.thalia.protobuf.StatusResponse
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.CompletableDeferred

/**
 * Backend host implementation.
 *
 * Every Backend.* method delivers its async result through a callback,
 * which is bridged into a [CompletableDeferred] so suspend callers can await.
 * This class is a passthrough: encode request → call Backend → decode response.
 */
object BackendHost : BackendHostApi {

    @Throws(
        IOException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    override suspend fun status(request: StatusRequest): StatusResponse {
        val requestData = request.encode()
        // A new deferred per call means results of concurrent requests cannot land in each other's
        // awaiters.
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.backendStatus(requestData, cb)
        // Suspends until the deferred is completed; if it is completed exceptionally, await
        // rethrows that exception here, and if it is never completed the caller stays suspended.
        val resultData = deferred.await()
        // A default-constructed StatusResponse only supplies the adapter that turns the byte
        // result into a new instance.
        return StatusResponse().adapter.decode(resultData)
    }

    override suspend fun pause(request: PauseRequest): PauseResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.backendPause(requestData, cb)
        val resultData = deferred.await()
        return PauseResponse().adapter.decode(resultData)
    }

    override suspend fun resume(request: ResumeRequest): ResumeResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.backendResume(requestData, cb)
        val resultData = deferred.await()
        return ResumeResponse().adapter.decode(resultData)
    }

    @Throws(
        IOException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    override suspend fun backgroundExecute(request: BackgroundExecuteRequest): BackgroundExecuteResponse {
        val requestData = request.encode()
        val deferred = CompletableDeferred<ByteArray>()
        val cb = DeferredCallback(deferred)
        Backend.backendBackgroundExecute(requestData, cb)
        val resultData = deferred.await()
        return BackgroundExecuteResponse().adapter.decode(resultData)
    }
}
