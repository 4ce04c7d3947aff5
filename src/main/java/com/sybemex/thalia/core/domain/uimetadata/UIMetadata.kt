/*
 * Bundles the supported fiat currencies, the known block explorers, and the active network name.
 */
package com.sybemex.thalia.core.domain.uimetadata

data class UIMetadata(
    val supportedFiatCurrencies: List<String>,
    val blockExplorers: List<BlockExplorer>,
    val activeNetwork: String,
)
