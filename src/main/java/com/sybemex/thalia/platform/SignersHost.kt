/*
 * Bridges the suspend-based signer API to a callback-driven backend by serializing each protobuf
 * request to bytes and handing those bytes to the matching Backend entry point along with a
 * callback. Every method takes the same four steps: encode the request, create a
 * CompletableDeferred, call the backend with a DeferredCallback built around that deferred, then
 * await the reply bytes and decode them into the response type. Each call owns its own deferred,
 * so overlapping calls cannot mix up their results.
 */
package com.sybemex.thalia.platform

import backend.Backend

import com.sybemex.thalia.protobuf.DecodeAirgappedExportRequest
import com.sybemex.thalia.protobuf.DecodeAirgappedExportResponse
import com.sybemex.thalia.protobuf.EncodeSignablePSBTRequest
import com.sybemex.thalia.protobuf.EncodeSignablePSBTResponse
import com.sybemex.thalia.protobuf.GetSignerXPubRequest
import com.sybemex.thalia.protobuf.GetSignerXPubResponse
import com.sybemex.thalia.protobuf.NextAccountNumberRequest
import com.sybemex.thalia.protobuf.NextAccountNumberResponse
import com.sybemex.thalia.protobuf.PrepareDeviceForMultisigRequest
import com.sybemex.thalia.protobuf.PrepareDeviceForMultisigResponse
import com.sybemex.thalia.protobuf.SignerInitRequest
import com.sybemex.thalia.protobuf.SignerInitResponse
import com.sybemex.thalia.protobuf.SignerStatusRequest
import com.sybemex.thalia.protobuf.SignerStatusResponse
import com.sybemex.thalia.protobuf.SignerVerifyRequest
import com.sybemex.thalia.protobuf.SignerVerifyResponse
import com.sybemex.thalia.protobuf.SubmitSignedPSBTRequest
import com.sybemex.thalia.protobuf.SubmitSignedPSBTResponse

import kotlinx.coroutines.CompletableDeferred

/**
 * A singleton with no fields, so all per-call state stays local to each method.
 */
object SignersHost : SignersHostApi {
  override suspend fun signerStatus(
    request: SignerStatusRequest,
  ): SignerStatusResponse {
    val requestData = request.encode()
    // The deferred is created before the backend call, so a reply delivered before await is
    // reached is held by the deferred rather than lost.
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    Backend.signersSignerStatus(requestData, cb)

    // Suspends until the deferred is completed. If it is completed with an exception, await
    // rethrows that exception here. If it is never completed, this call stays suspended.
    val resultData = deferred.await()
    // A fresh, empty response instance is built only to reach its adapter, which turns the raw
    // reply bytes into the typed response. Any exception from decode propagates to the caller.
    return SignerStatusResponse().adapter.decode(resultData)
  }
  override suspend fun signerInit(
    request: SignerInitRequest,
  ): SignerInitResponse {
    val requestData = request.encode()
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    // Request and reply cross the boundary only as bytes, so the backend must answer with bytes
    // that parse as the response type decoded below.
    Backend.signersSignerInit(requestData, cb)

    val resultData = deferred.await()
    return SignerInitResponse().adapter.decode(resultData)
  }
  override suspend fun signerVerify(
    request: SignerVerifyRequest,
  ): SignerVerifyResponse {
    val requestData = request.encode()
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    Backend.signersSignerVerify(requestData, cb)

    val resultData = deferred.await()
    return SignerVerifyResponse().adapter.decode(resultData)
  }
  override suspend fun getSignerXPub(
    request: GetSignerXPubRequest,
  ): GetSignerXPubResponse {
    val requestData = request.encode()
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    Backend.signersGetSignerXPub(requestData, cb)

    val resultData = deferred.await()
    return GetSignerXPubResponse().adapter.decode(resultData)
  }
  override suspend fun nextAccountNumber(
    request: NextAccountNumberRequest,
  ): NextAccountNumberResponse {
    val requestData = request.encode()
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    Backend.signersNextAccountNumber(requestData, cb)

    val resultData = deferred.await()
    return NextAccountNumberResponse().adapter.decode(resultData)
  }
  override suspend fun prepareDeviceForMultisig(
    request: PrepareDeviceForMultisigRequest,
  ): PrepareDeviceForMultisigResponse {
    val requestData = request.encode()
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    // Each method pairs one backend entry point with one response type. Pairing a method with the
    // wrong entry point would decode bytes meant for a different message.
    Backend.signersPrepareDeviceForMultisig(requestData, cb)

    val resultData = deferred.await()
    return PrepareDeviceForMultisigResponse().adapter.decode(resultData)
  }
  override suspend fun decodeAirgappedExport(
    request: DecodeAirgappedExportRequest,
  ): DecodeAirgappedExportResponse {
    val requestData = request.encode()
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    Backend.signersDecodeAirgappedExport(requestData, cb)

    val resultData = deferred.await()
    return DecodeAirgappedExportResponse().adapter.decode(resultData)
  }
  override suspend fun encodeSignablePSBT(
    request: EncodeSignablePSBTRequest,
  ): EncodeSignablePSBTResponse {
    val requestData = request.encode()
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    Backend.signersEncodeSignablePSBT(requestData, cb)

    val resultData = deferred.await()
    return EncodeSignablePSBTResponse().adapter.decode(resultData)
  }
  override suspend fun submitSignedPSBT(
    request: SubmitSignedPSBTRequest,
  ): SubmitSignedPSBTResponse {
    val requestData = request.encode()
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    Backend.signersSubmitSignedPSBT(requestData, cb)

    val resultData = deferred.await()
    // Same decode step as the other methods. The type here must match what signersSubmitSignedPSBT
    // replies with.
    return SubmitSignedPSBTResponse().adapter.decode(resultData)
  }
}
