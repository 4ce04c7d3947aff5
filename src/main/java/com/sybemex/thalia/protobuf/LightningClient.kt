/*
 * Declares the client's two gRPC calls; each returns a GrpcCall typed by its request and response
 * messages.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface LightningClient : Service {
    fun ConnectNode(): GrpcCall<ConnectNodeRequest, ConnectNodeResponse>

    fun ParseConnector(): GrpcCall<ParseConnectorRequest, ParseConnectorResponse>
}
