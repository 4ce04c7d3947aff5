/*
 * Maps the UIConfig RPCs onto typed GrpcCall objects over a caller-supplied GrpcClient. Each
 * method only names the "/thalia.protobuf.UIConfig/<name>" path and the two message adapters, and
 * no request is sent until the returned call is executed.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

/**
 * gRPC client for the thalia.protobuf.UIConfig service.
 */
class GrpcUIConfigClient(
  private val client: GrpcClient
) : UIConfigClient {
  override fun GetUIConfig(): GrpcCall<GetUIConfigRequest, GetUIConfigResponse>
      = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.UIConfig/GetUIConfig",
      requestAdapter = GetUIConfigRequest.ADAPTER,
      responseAdapter = GetUIConfigResponse.ADAPTER
  ))

  override fun SetUIConfig(): GrpcCall<SetUIConfigRequest, SetUIConfigResponse> =
      client.newCall(GrpcMethod(
      path = "/thalia.protobuf.UIConfig/SetUIConfig",
      requestAdapter = SetUIConfigRequest.ADAPTER,
      responseAdapter = SetUIConfigResponse.ADAPTER
  ))

  /**
   * Get, Set and Delete share one service prefix, so all three are sent to whatever server the
   * injected GrpcClient is configured for.
   */
  override fun DeleteUIConfig(): GrpcCall<DeleteUIConfigRequest,
      DeleteUIConfigResponse> = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.UIConfig/DeleteUIConfig",
      requestAdapter = DeleteUIConfigRequest.ADAPTER,
      responseAdapter = DeleteUIConfigResponse.ADAPTER
  ))

  override fun GetUIMetadata(): GrpcCall<GetUIMetadataRequest, GetUIMetadataResponse>
      = client.newCall(GrpcMethod(
      path = "/thalia.protobuf.UIConfig/GetUIMetadata",
      requestAdapter = GetUIMetadataRequest.ADAPTER,
      responseAdapter = GetUIMetadataResponse.ADAPTER
  ))
}
