/*
 * Exposes each Signers RPC as a GrpcCall built on the injected GrpcClient. A method only binds a
 * "/thalia.protobuf.Signers/<name>" path to the request and response ADAPTERs, and the caller
 * decides when and how to execute the returned call. Every method here has the same shape, so
 * adding an RPC means copying one and changing the path and both message types together.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

/**
 * gRPC client for the thalia.protobuf.Signers service.
 */
class GrpcSignersClient(
  private val client: GrpcClient
) : SignersClient {
  /**
   * GrpcMethod ties the GrpcCall type parameters to the adapters' message types. Pairing the wrong
   * adapter with this return type therefore fails to compile, while a wrong path string compiles
   * without complaint.
   */
  override fun SignerStatus(): GrpcCall<SignerStatusRequest, SignerStatusResponse>
      = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Signers/SignerStatus",
      requestAdapter = SignerStatusRequest.ADAPTER,
      responseAdapter = SignerStatusResponse.ADAPTER
  ))

  override fun SignerInit(): GrpcCall<SignerInitRequest, SignerInitResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Signers/SignerInit",
      requestAdapter = SignerInitRequest.ADAPTER,
      responseAdapter = SignerInitResponse.ADAPTER
  ))

  override fun SignerVerify(): GrpcCall<SignerVerifyRequest, SignerVerifyResponse>
      = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Signers/SignerVerify",
      requestAdapter = SignerVerifyRequest.ADAPTER,
      responseAdapter = SignerVerifyResponse.ADAPTER
  ))

  override fun GetSignerXPub(): GrpcCall<GetSignerXPubRequest, GetSignerXPubResponse>
      = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Signers/GetSignerXPub",
      requestAdapter = GetSignerXPubRequest.ADAPTER,
      responseAdapter = GetSignerXPubResponse.ADAPTER
  ))

  override fun NextAccountNumber(): GrpcCall<NextAccountNumberRequest,
      NextAccountNumberResponse> = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Signers/NextAccountNumber",
      requestAdapter = NextAccountNumberRequest.ADAPTER,
      responseAdapter = NextAccountNumberResponse.ADAPTER
  ))

  override fun PrepareDeviceForMultisig(): GrpcCall<PrepareDeviceForMultisigRequest,
      PrepareDeviceForMultisigResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Signers/PrepareDeviceForMultisig",
      requestAdapter = PrepareDeviceForMultisigRequest.ADAPTER,
      responseAdapter = PrepareDeviceForMultisigResponse.ADAPTER
  ))

  override fun DecodeAirgappedExport(): GrpcCall<DecodeAirgappedExportRequest,
      DecodeAirgappedExportResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Signers/DecodeAirgappedExport",
      requestAdapter = DecodeAirgappedExportRequest.ADAPTER,
      responseAdapter = DecodeAirgappedExportResponse.ADAPTER
  ))

  /**
   * The path keeps "PSBT" in capitals because it must spell the RPC name exactly as the server
   * knows it. The Kotlin function name only has to match the SignersClient member it overrides.
   */
  override fun EncodeSignablePSBT(): GrpcCall<EncodeSignablePSBTRequest,
      EncodeSignablePSBTResponse> = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Signers/EncodeSignablePSBT",
      requestAdapter = EncodeSignablePSBTRequest.ADAPTER,
      responseAdapter = EncodeSignablePSBTResponse.ADAPTER
  ))

  /**
   * Each invocation builds a new GrpcMethod and a new call object, and nothing is cached between
   * invocations.
   */
  override fun SubmitSignedPSBT(): GrpcCall<SubmitSignedPSBTRequest,
      SubmitSignedPSBTResponse> = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Signers/SubmitSignedPSBT",
      requestAdapter = SubmitSignedPSBTRequest.ADAPTER,
      responseAdapter = SubmitSignedPSBTResponse.ADAPTER
  ))
}
