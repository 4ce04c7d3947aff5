/*
 * Parses raw connector text and connects to a Lightning node by calling host RPCs and mapping
 * their protobuf replies to domain models with the mappers in this package. Each RPC call runs
 * inside runCatchingCancellable, which yields a ThaliaResult. A Failure from it is returned
 * unchanged, and a Success has its value mapped.
 */
package com.sybemex.thalia.lightning.data

import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.lightning.domain.LightningNodeRepository
import com.sybemex.thalia.lightning.domain.models.ConnectedLightningNode
import com.sybemex.thalia.lightning.domain.models.LightningConnectorConfig
import com.sybemex.thalia.platform.LightningHost
import com.sybemex.thalia.platform.LightningRpcs
import com.sybemex.thalia.protobuf.ConnectNodeRequest
import com.sybemex.thalia.protobuf.ParseConnectorRequest

/**
 * Both RPC dependencies default to the LightningHost object and can be replaced through the
 * constructor.
 */
class LightningNodeRepositoryImpl(
    private val parseConnector: LightningRpcs.ParseConnector = LightningHost,
    private val connectNode: LightningRpcs.ConnectNode = LightningHost,
) : LightningNodeRepository {
    override suspend fun parse(raw: String): ThaliaResult<LightningConnectorConfig> =
        when (val result = runCatchingCancellable {
            // No validation happens here, so the raw string goes to the host unchanged, even when
            // it is empty.
            parseConnector.parseConnector(ParseConnectorRequest(input = raw))
        }) {
            // Only LNC connectors are supported; any other kind yields a failure.
            is ThaliaResult.Success -> result.value.lnc?.let { ThaliaResult.Success(it.toDomain()) }
                ?: ThaliaResult.Failure(ThaliaError.Unsupported("unsupported connector kind"))
            is ThaliaResult.Failure -> result
        }

    override suspend fun connect(connector: LightningConnectorConfig): ThaliaResult<ConnectedLightningNode> =
        when (val result = runCatchingCancellable {
            connectNode.connectNode(ConnectNodeRequest(connector = connector.toProto()))
        }) {
            is ThaliaResult.Success -> ThaliaResult.Success(result.value.toDomain())
            is ThaliaResult.Failure -> result
        }
}
