/*
 * Declares the signers gRPC service as Wire GrpcCall factories, one per RPC, each typed by its
 * request and response message; a caller takes the GrpcCall from a method and then executes it
 * with a request.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

public interface SignersClient : Service {
  public fun SignerInit(): GrpcCall<SignerInitRequest, SignerInitResponse>

  public fun SignerStatus(): GrpcCall<SignerStatusRequest, SignerStatusResponse>

  /**
   * Takes a SignerVerifyRequest and answers with a SignerVerifyResponse holding only a success
   * flag.
   */
  public fun SignerVerify(): GrpcCall<SignerVerifyRequest, SignerVerifyResponse>

  public fun PrepareDeviceForMultisig(): GrpcCall<PrepareDeviceForMultisigRequest,
      PrepareDeviceForMultisigResponse>

  public fun EncodeSignablePSBT(): GrpcCall<EncodeSignablePSBTRequest, EncodeSignablePSBTResponse>

  public fun SubmitSignedPSBT(): GrpcCall<SubmitSignedPSBTRequest, SubmitSignedPSBTResponse>

  public fun NextAccountNumber(): GrpcCall<NextAccountNumberRequest, NextAccountNumberResponse>

  public fun GetSignerXPub(): GrpcCall<GetSignerXPubRequest, GetSignerXPubResponse>

  public fun DecodeAirgappedExport(): GrpcCall<DecodeAirgappedExportRequest,
      DecodeAirgappedExportResponse>
}
