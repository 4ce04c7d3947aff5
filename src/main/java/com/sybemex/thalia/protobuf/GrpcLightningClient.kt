/*
 * Implements LightningClient with two unary RPCs, ParseConnector and ConnectNode. Each is returned
 * as an unstarted GrpcCall from the shared GrpcClient, built from its path and its message
 * adapters. The class keeps no other state, so one instance can hand out any number of calls.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

public class GrpcLightningClient(
    private val client: GrpcClient,
) : LightningClient {
    override fun ParseConnector(): GrpcCall<ParseConnectorRequest, ParseConnectorResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Lightning/ParseConnector",
        requestAdapter = ParseConnectorRequest.ADAPTER,
        responseAdapter = ParseConnectorResponse.ADAPTER
    ))

    override fun ConnectNode(): GrpcCall<ConnectNodeRequest, ConnectNodeResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Lightning/ConnectNode",
        requestAdapter = ConnectNodeRequest.ADAPTER,
        responseAdapter = ConnectNodeResponse.ADAPTER
    ))
}
