/*
 * Converts between the protobuf connector and node-connection messages and the domain models. The
 * repository uses these to send a connector config to the host and to read the host's connect
 * reply.
 */
package com.sybemex.thalia.lightning.data

import com.sybemex.thalia.lightning.domain.models.ConnectedLightningNode
import com.sybemex.thalia.lightning.domain.models.LightningConnectorConfig
import com.sybemex.thalia.protobuf.ConnectNodeResponse
import com.sybemex.thalia.protobuf.LNCConnector

/**
 * Carries the pairing phrase, mailbox address and label across unchanged, and toProto below is its
 * inverse.
 */
internal fun LNCConnector.toDomain(): LightningConnectorConfig =
    LightningConnectorConfig(
        pairingPhrase = pairingPhrase,
        mailboxAddr = mailboxAddr,
        label = label,
    )

internal fun LightningConnectorConfig.toProto(): LNCConnector =
    LNCConnector(
        pairingPhrase = pairingPhrase,
        mailboxAddr = mailboxAddr,
        label = label,
    )

/**
 * Renames fields while mapping: nodePubkey becomes identityPubkey, syncedToChain becomes
 * isSyncedToChain, and the local and remote millisatoshi balances become outbound and inbound
 * liquidity.
 */
internal fun ConnectNodeResponse.toDomain(): ConnectedLightningNode =
    ConnectedLightningNode(
        identityPubkey = nodePubkey,
        alias = alias,
        network = network,
        isSyncedToChain = syncedToChain,
        outboundLiquidityMsat = localBalanceMsat,
        inboundLiquidityMsat = remoteBalanceMsat,
    )
