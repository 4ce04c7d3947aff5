package com.sybemex.thalia.settings.presentation

import com.sybemex.thalia.settings.presentation.models.SettingsMetadata

/**
 * Resolves a stored `uiConfig.blockExplorerId` to the curated
 * explorer's display name for the given active network. If the stored
 * id is not in the curated list for this network the raw id is
 * returned so the row never renders blank.
 */
fun SettingsMetadata.blockExplorerLabel(savedExplorerId: String): String =
    blockExplorers
        .firstOrNull { it.id == savedExplorerId && it.network == activeNetwork }
        ?.name
        ?: savedExplorerId

/** Short network label; unknown ids are returned unchanged. */
fun networkLabel(networkId: String): String =
    when (networkId) {
        "mainnet" -> "Mainnet"
        "testnet" -> "Testnet"
        "signet" -> "Signet"
        "regtest" -> "Regtest"
        "mutinynet" -> "Mutinynet"
        else -> networkId
    }
