/*
 * Wraps a GrpcClient as BackendClient for the Backend service's status, pause, resume and
 * background-execute RPCs. Each method builds a GrpcMethod from its path and the adapters of its
 * request and response types. It then asks the client for a new unary GrpcCall. The returned call
 * does no I/O until executed, so getting a call is cheap and has no side effects on the server.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

public class GrpcBackendClient(
    private val client: GrpcClient,
) : BackendClient {
    override fun Status(): GrpcCall<StatusRequest, StatusResponse> = client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Backend/Status",
        requestAdapter = StatusRequest.ADAPTER,
        responseAdapter = StatusResponse.ADAPTER
    ))

    override fun Pause(): GrpcCall<PauseRequest, PauseResponse> = client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Backend/Pause",
        requestAdapter = PauseRequest.ADAPTER,
        responseAdapter = PauseResponse.ADAPTER
    ))

    override fun Resume(): GrpcCall<ResumeRequest, ResumeResponse> = client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Backend/Resume",
        requestAdapter = ResumeRequest.ADAPTER,
        responseAdapter = ResumeResponse.ADAPTER
    ))

    override fun BackgroundExecute(): GrpcCall<BackgroundExecuteRequest, BackgroundExecuteResponse>
            = client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Backend/BackgroundExecute",
        requestAdapter = BackgroundExecuteRequest.ADAPTER,
        responseAdapter = BackgroundExecuteResponse.ADAPTER
    ))
}
