package com.sybemex.thalia.core.data.uimetadata

import com.sybemex.thalia.core.domain.uimetadata.UIMetadata
import com.sybemex.thalia.protobuf.BlockExplorer
import com.sybemex.thalia.protobuf.GetUIMetadataResponse
import com.sybemex.thalia.core.domain.uimetadata.BlockExplorer as DomainBlockExplorer

/**
 * Fallback used when the response carries an empty activeNetwork, so the domain object never holds
 * an empty network name.
 */
private const val DEFAULT_NETWORK = "mainnet"

/**
 * Maps the protobuf `GetUIMetadataResponse` to the public
 * [UIMetadata] domain object. Empty `activeNetwork` defaults to
 * `mainnet`.
 */
fun GetUIMetadataResponse.toDomain(): UIMetadata = UIMetadata(
    supportedFiatCurrencies = supportedFiatCurrencies,
    blockExplorers = blockExplorers.map { it.toDomain() },
    activeNetwork = activeNetwork.ifEmpty { DEFAULT_NETWORK },
)

/**
 * Maps a protobuf explorer entry to a domain [DomainBlockExplorer]. The
 * two URL fields are passed through verbatim.
 */
fun BlockExplorer.toDomain(): DomainBlockExplorer = DomainBlockExplorer(
    id = id,
    name = name,
    network = network,
    txUrlTemplate = txUrlTemplate,
    addressUrlTemplate = addressUrlTemplate,
)
