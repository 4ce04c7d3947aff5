/*
 * Declares four gRPC methods of a backend service, each returning a GrpcCall that pairs its
 * request message with its response.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

public interface BackendClient : Service {
    public fun Status(): GrpcCall<StatusRequest, StatusResponse>

    public fun Pause(): GrpcCall<PauseRequest, PauseResponse>

    public fun Resume(): GrpcCall<ResumeRequest, ResumeResponse>

    public fun BackgroundExecute(): GrpcCall<BackgroundExecuteRequest, BackgroundExecuteResponse>
}
