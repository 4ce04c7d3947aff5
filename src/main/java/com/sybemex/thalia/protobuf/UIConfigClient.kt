/*
 * Declares the four gRPC calls of the UI config service, each returning a GrpcCall typed by its
 * request and response messages.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

public interface UIConfigClient : Service {
  public fun GetUIConfig(): GrpcCall<GetUIConfigRequest, GetUIConfigResponse>

  public fun SetUIConfig(): GrpcCall<SetUIConfigRequest, SetUIConfigResponse>

  public fun DeleteUIConfig(): GrpcCall<DeleteUIConfigRequest, DeleteUIConfigResponse>

  public fun GetUIMetadata(): GrpcCall<GetUIMetadataRequest, GetUIMetadataResponse>
}
