/*
 * Declares the gateway to a Lightning node: parse turns raw text into a connector config, and
 * connect takes that config and returns the node's details.
 */
package com.sybemex.thalia.lightning.domain

import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.lightning.domain.models.ConnectedLightningNode
import com.sybemex.thalia.lightning.domain.models.LightningConnectorConfig

interface LightningNodeRepository {
    suspend fun parse(raw: String): ThaliaResult<LightningConnectorConfig>
    suspend fun connect(connector: LightningConnectorConfig): ThaliaResult<ConnectedLightningNode>
}
