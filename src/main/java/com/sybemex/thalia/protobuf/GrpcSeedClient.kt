/*
 * Wraps a shared GrpcClient so that each Seed RPC can be reached as a typed call object. Each
 * method pairs a fixed "/thalia.protobuf.Seed/<name>" path with the ADAPTER of its request and
 * response messages and hands them to client.newCall. Nothing is sent when a method runs: the
 * caller executes the returned GrpcCall later, and the class keeps no state besides the client.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

/**
 * gRPC client for the thalia.protobuf.Seed service.
 */
class GrpcSeedClient(
  private val client: GrpcClient
) : SeedClient {
  /**
   * The path string must match the server's service and method name exactly, including case. A
   * mismatch is only seen at run time, as a gRPC error from the server, never at compile time.
   */
  override fun SeedStatus(): GrpcCall<SeedStatusRequest, SeedStatusResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Seed/SeedStatus",
      requestAdapter = SeedStatusRequest.ADAPTER,
      responseAdapter = SeedStatusResponse.ADAPTER
  ))

  override fun CreateSeedBackup(): GrpcCall<CreateSeedBackupRequest,
      CreateSeedBackupResponse> = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Seed/CreateSeedBackup",
      requestAdapter = CreateSeedBackupRequest.ADAPTER,
      responseAdapter = CreateSeedBackupResponse.ADAPTER
  ))

  override fun ReplaceSeed(): GrpcCall<ReplaceSeedRequest, ReplaceSeedResponse>
      = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Seed/ReplaceSeed",
      requestAdapter = ReplaceSeedRequest.ADAPTER,
      responseAdapter = ReplaceSeedResponse.ADAPTER
  ))

  override fun CreateDeviceKeySeedBackup(): GrpcCall<
      CreateDeviceKeySeedBackupRequest, CreateDeviceKeySeedBackupResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Seed/CreateDeviceKeySeedBackup",
      requestAdapter = CreateDeviceKeySeedBackupRequest.ADAPTER,
      responseAdapter = CreateDeviceKeySeedBackupResponse.ADAPTER
  ))

  override fun RestoreSeedFromDeviceKey(): GrpcCall<
      RestoreSeedFromDeviceKeyRequest, RestoreSeedFromDeviceKeyResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.Seed/RestoreSeedFromDeviceKey",
      requestAdapter = RestoreSeedFromDeviceKeyRequest.ADAPTER,
      responseAdapter = RestoreSeedFromDeviceKeyResponse.ADAPTER
  ))
}
