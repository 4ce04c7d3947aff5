/*
 * Connects the seed RPCs to the backend, and every method follows the same sequence. It encodes
 * the request and creates a CompletableDeferred. It then passes the deferred, wrapped in a
 * DeferredCallback, to the matching Backend seed function. Next it suspends on await until the
 * deferred holds the response bytes, and finally decodes them with the response type's adapter. If
 * the deferred is completed exceptionally, await rethrows that exception to the caller and nothing
 * is decoded.
 */
package com.sybemex.thalia.platform

import backend.Backend

import com.sybemex.thalia.protobuf.CreateDeviceKeySeedBackupRequest
import com.sybemex.thalia.protobuf.CreateDeviceKeySeedBackupResponse
import com.sybemex.thalia.protobuf.CreateSeedBackupRequest
import com.sybemex.thalia.protobuf.CreateSeedBackupResponse
import com.sybemex.thalia.protobuf.ReplaceSeedRequest
import com.sybemex.thalia.protobuf.ReplaceSeedResponse
import com.sybemex.thalia.protobuf.RestoreSeedFromDeviceKeyRequest
import com.sybemex.thalia.protobuf.RestoreSeedFromDeviceKeyResponse
import com.sybemex.thalia.protobuf.SeedStatusRequest
import com.sybemex.thalia.protobuf.SeedStatusResponse

import kotlinx.coroutines.CompletableDeferred

/**
 * [SeedHostApi] backed by the backend: each call hands a [DeferredCallback]
 * to the backend seed dispatcher and awaits the encoded response.
 */
object SeedHost : SeedHostApi {
    override suspend fun seedStatus(request: SeedStatusRequest): SeedStatusResponse {
        // Each call gets its own deferred, so concurrent calls never see each other's results.
        val deferred = CompletableDeferred<ByteArray>()
        Backend.seedSeedStatus(request.encode(), DeferredCallback(deferred))
        // The empty response instance only provides its adapter; decode parses the backend bytes,
        // and malformed bytes make it throw.
        return SeedStatusResponse().adapter.decode(deferred.await())
    }

    override suspend fun createSeedBackup(request: CreateSeedBackupRequest): CreateSeedBackupResponse {
        val deferred = CompletableDeferred<ByteArray>()
        Backend.seedCreateSeedBackup(request.encode(), DeferredCallback(deferred))
        return CreateSeedBackupResponse().adapter.decode(deferred.await())
    }

    override suspend fun replaceSeed(request: ReplaceSeedRequest): ReplaceSeedResponse {
        val deferred = CompletableDeferred<ByteArray>()
        Backend.seedReplaceSeed(request.encode(), DeferredCallback(deferred))
        return ReplaceSeedResponse().adapter.decode(deferred.await())
    }

    override suspend fun createDeviceKeySeedBackup(
        request: CreateDeviceKeySeedBackupRequest,
    ): CreateDeviceKeySeedBackupResponse {
        val deferred = CompletableDeferred<ByteArray>()
        Backend.seedCreateDeviceKeySeedBackup(request.encode(), DeferredCallback(deferred))
        return CreateDeviceKeySeedBackupResponse().adapter.decode(deferred.await())
    }

    override suspend fun restoreSeedFromDeviceKey(
        request: RestoreSeedFromDeviceKeyRequest,
    ): RestoreSeedFromDeviceKeyResponse {
        val deferred = CompletableDeferred<ByteArray>()
        Backend.seedRestoreSeedFromDeviceKey(request.encode(), DeferredCallback(deferred))
        // Only the Backend function and the request and response types change from one method to
        // the next; a new seed RPC follows the same four steps.
        return RestoreSeedFromDeviceKeyResponse().adapter.decode(deferred.await())
    }
}
