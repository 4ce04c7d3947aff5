/*
 * Holds a connected node's identity, sync state and liquidity, with liquidity given in
 * millisatoshis.
 */
package com.sybemex.thalia.lightning.domain.models

data class ConnectedLightningNode(
    val identityPubkey: String,
    val alias: String,
    val network: String,
    val isSyncedToChain: Boolean,
    val outboundLiquidityMsat: Long,
    val inboundLiquidityMsat: Long,
)
