/*
 * Settings metadata whose defaults are empty currency and explorer lists and the network
 * "mainnet".
 */
package com.sybemex.thalia.settings.presentation.models

import com.sybemex.thalia.core.domain.uimetadata.BlockExplorer

data class SettingsMetadata(
    val fiatCurrencies: List<String> = emptyList(),
    val blockExplorers: List<BlockExplorer> = emptyList(),
    val activeNetwork: String = "mainnet",
)
