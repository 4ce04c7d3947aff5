/*
 * Implements NearbyClient. GetNearbyStatus is a unary call. SharePaymentRequest and
 * FindPaymentRequest use newStreamingCall, so each returns a GrpcStreamingCall whose caller sends
 * and receives streams of messages instead of one request and one reply.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.GrpcStreamingCall

public class GrpcNearbyClient(
    private val client: GrpcClient,
) : NearbyClient {
    override fun GetNearbyStatus(): GrpcCall<GetNearbyStatusRequest, GetNearbyStatusResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Nearby/GetNearbyStatus",
        requestAdapter = GetNearbyStatusRequest.ADAPTER,
        responseAdapter = GetNearbyStatusResponse.ADAPTER
    ))

    /**
     * The caller writes SharePaymentRequestRequest messages and reads SharePaymentRequestResponse
     * messages on separate channels, so the exchange runs until one side closes its stream.
     */
    override fun SharePaymentRequest():
            GrpcStreamingCall<SharePaymentRequestRequest, SharePaymentRequestResponse> =
            client.newStreamingCall(GrpcMethod(
        path = "/thalia.protobuf.Nearby/SharePaymentRequest",
        requestAdapter = SharePaymentRequestRequest.ADAPTER,
        responseAdapter = SharePaymentRequestResponse.ADAPTER
    ))

    override fun FindPaymentRequest():
            GrpcStreamingCall<FindPaymentRequestRequest, FindPaymentRequestResponse> =
            client.newStreamingCall(GrpcMethod(
        path = "/thalia.protobuf.Nearby/FindPaymentRequest",
        requestAdapter = FindPaymentRequestRequest.ADAPTER,
        responseAdapter = FindPaymentRequestResponse.ADAPTER
    ))
}
