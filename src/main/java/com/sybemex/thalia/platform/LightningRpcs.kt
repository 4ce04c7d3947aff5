/*
 * Groups each Lightning call as its own one-method suspending interface, so a consumer can depend
 * on just the call it uses.
 */
package com.sybemex.thalia.platform

import com.sybemex.thalia.protobuf.ConnectNodeRequest
import com.sybemex.thalia.protobuf.ConnectNodeResponse
import com.sybemex.thalia.protobuf.ParseConnectorRequest
import com.sybemex.thalia.protobuf.ParseConnectorResponse

object LightningRpcs {
    interface ConnectNode {
        suspend fun connectNode(request: ConnectNodeRequest): ConnectNodeResponse
    }

    interface ParseConnector {
        suspend fun parseConnector(request: ParseConnectorRequest): ParseConnectorResponse
    }
}
