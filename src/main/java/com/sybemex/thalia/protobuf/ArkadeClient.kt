/*
 * Declares the four gRPC calls for Arkade exit and VTXO renewal, each returning a GrpcCall typed
 * by its request and response messages.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface ArkadeClient : Service {
  fun CompleteExit(): GrpcCall<CompleteExitRequest, CompleteExitResponse>

  fun StartExit(): GrpcCall<StartExitRequest, StartExitResponse>

  fun CancelExit(): GrpcCall<CancelExitRequest, CancelExitResponse>

  fun RenewVtxos(): GrpcCall<RenewVtxosRequest, RenewVtxosResponse>
}
