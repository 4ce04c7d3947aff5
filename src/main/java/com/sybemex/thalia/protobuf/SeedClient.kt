/*
 * SeedClient is the client-side gRPC service for seed operations. Each method returns a GrpcCall
 * typed with the request and response messages of one RPC.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

public interface SeedClient : Service {
  public fun SeedStatus(): GrpcCall<SeedStatusRequest, SeedStatusResponse>

  public fun CreateSeedBackup(): GrpcCall<CreateSeedBackupRequest, CreateSeedBackupResponse>

  public fun ReplaceSeed(): GrpcCall<ReplaceSeedRequest, ReplaceSeedResponse>

  public fun CreateDeviceKeySeedBackup(): GrpcCall<CreateDeviceKeySeedBackupRequest,
      CreateDeviceKeySeedBackupResponse>

  public fun RestoreSeedFromDeviceKey(): GrpcCall<RestoreSeedFromDeviceKeyRequest,
      RestoreSeedFromDeviceKeyResponse>
}
