/*
 * Implements ArkadeClient by turning the four Arkade exit and renewal RPCs into unary GrpcCalls on
 * the shared GrpcClient. Each method only pairs a fixed "/thalia.protobuf.Arkade/<Method>" path
 * with the request and response adapters, and it returns the call unstarted. Nothing is sent until
 * the caller executes the call with a request message. The path must match the service and method
 * names the server registers.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

public class GrpcArkadeClient(
    private val client: GrpcClient,
) : ArkadeClient {
    override fun StartExit(): GrpcCall<StartExitRequest, StartExitResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Arkade/StartExit",
        requestAdapter = StartExitRequest.ADAPTER,
        responseAdapter = StartExitResponse.ADAPTER
    ))

    override fun CompleteExit(): GrpcCall<CompleteExitRequest, CompleteExitResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Arkade/CompleteExit",
        requestAdapter = CompleteExitRequest.ADAPTER,
        responseAdapter = CompleteExitResponse.ADAPTER
    ))

    override fun CancelExit(): GrpcCall<CancelExitRequest, CancelExitResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Arkade/CancelExit",
        requestAdapter = CancelExitRequest.ADAPTER,
        responseAdapter = CancelExitResponse.ADAPTER
    ))

    override fun RenewVtxos(): GrpcCall<RenewVtxosRequest, RenewVtxosResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Arkade/RenewVtxos",
        requestAdapter = RenewVtxosRequest.ADAPTER,
        responseAdapter = RenewVtxosResponse.ADAPTER
    ))
}
