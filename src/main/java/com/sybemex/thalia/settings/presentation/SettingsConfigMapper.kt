/*
 * Builds the settings screen state from the persisted UiConfig and turns the currency unit and fee
 * preset enums into lowercase wire strings. toUiState copies most config fields as they are and
 * derives two labels: the explorer name, matched on both id and the active network, falling back
 * to the raw id, and the network name from networkLabel, which returns unknown ids unchanged.
 */
package com.sybemex.thalia.settings.presentation

import com.sybemex.thalia.core.domain.models.BitcoinUnit
import com.sybemex.thalia.core.domain.models.FeePreset
import com.sybemex.thalia.core.domain.uiconfig.models.UiConfig
import com.sybemex.thalia.security.domain.models.AppLockSchedule
import com.sybemex.thalia.settings.presentation.models.SettingsMetadata

/**
 * Pure mapper from the persisted [UiConfig] plus shell inputs (App Lock,
 * chain metadata) into the [SettingsScreenContract.UiState] the view
 * renders.
 */
class SettingsConfigMapper {
    /**
     * The app lock schedule comes from its own argument, not from config. An explorer id "x" with
     * no curated match on the active network shows as "x".
     */
    fun toUiState(
        config: UiConfig,
        appLockSchedule: AppLockSchedule,
        metadata: SettingsMetadata,
    ): SettingsScreenContract.UiState =
        SettingsScreenContract.UiState(
            themeMode = config.themeMode,
            displayUnit = config.currencyUnit,
            fiatCurrency = config.fiatCurrency,
            balanceVisible = config.balanceVisible,
            defaultFeePreset = config.defaultFeePreset,
            blockExplorer = config.blockExplorer,
            blockExplorerLabel = metadata.blockExplorerLabel(config.blockExplorer),
            networkLabel = networkLabel(metadata.activeNetwork),
            dustThresholdSats = config.dustThresholdSats,
            appLockSchedule = appLockSchedule,
        )

    /** Wire value for a currency unit (`"btc"`/`"sats"`). */
    fun wireValue(unit: BitcoinUnit): String =
        when (unit) {
            // With no else branch, adding a BitcoinUnit constant stops this from compiling until
            // it gets a wire value.
            BitcoinUnit.Btc -> "btc"
            BitcoinUnit.Sats -> "sats"
        }

    /** Wire value for a fee preset. */
    fun wireValue(preset: FeePreset): String =
        when (preset) {
            // As with the unit mapping, every FeePreset constant needs its own branch here.
            FeePreset.Economy -> "economy"
            FeePreset.Normal -> "normal"
            FeePreset.Fast -> "fast"
        }
}
