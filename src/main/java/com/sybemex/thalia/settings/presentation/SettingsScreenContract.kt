/*
 * Defines the state, events and setting keys for a settings screen, with no behavior of its own.
 * UiState holds the current values, and its defaults stand until replaced. UiEvents carry one new
 * value each, or a tapped Setting. OneTimeEvents wrap a Setting in OpenPicker, so SettingTapped
 * and OpenPicker share the same Setting keys.
 */
package com.sybemex.thalia.settings.presentation

import com.sybemex.thalia.security.domain.models.AppLockSchedule

object SettingsScreenContract {
    /**
     * Every field has a default, so UiState() is a complete initial state. blockExplorer holds an
     * id, matching BlockExplorerChanged.explorerId, while blockExplorerLabel is a separate display
     * string; both default to the same text.
     */
    data class UiState(
        val themeMode: com.sybemex.thalia.core.domain.uiconfig.models.ThemeMode =
            com.sybemex.thalia.core.domain.uiconfig.models.ThemeMode.System,
        val displayUnit: com.sybemex.thalia.core.domain.models.BitcoinUnit =
            com.sybemex.thalia.core.domain.models.BitcoinUnit.Btc,
        val fiatCurrency: String = "USD",
        val balanceVisible: Boolean = true,
        val defaultFeePreset: com.sybemex.thalia.core.domain.models.FeePreset =
            com.sybemex.thalia.core.domain.models.FeePreset.Normal,
        val blockExplorer: String = "mempool.space",
        val blockExplorerLabel: String = "mempool.space",
        val networkLabel: String = "Mainnet",
        val dustThresholdSats: Long = 1_000L,
        val appLockSchedule: AppLockSchedule = AppLockSchedule.Disabled,
    )

    sealed interface Events {
        /**
         * Each case except SettingTapped carries a single value that matches one UiState field.
         */
        sealed interface UiEvents : Events {
            data class ThemeModeChanged(val mode: com.sybemex.thalia.core.domain.uiconfig.models.ThemeMode) : UiEvents
            data class DisplayUnitChanged(val unit: com.sybemex.thalia.core.domain.models.BitcoinUnit) : UiEvents
            data class FiatCurrencyChanged(val code: String) : UiEvents
            data class BalanceVisibilityChanged(val visible: Boolean) : UiEvents
            data class FeePresetChanged(val preset: com.sybemex.thalia.core.domain.models.FeePreset) : UiEvents
            data class BlockExplorerChanged(val explorerId: String) : UiEvents
            data class DustThresholdChanged(val sats: Long) : UiEvents
            data class SettingTapped(val setting: Setting) : UiEvents
        }

        sealed interface OneTimeEvents : Events {
            data class OpenPicker(val setting: Setting) : OneTimeEvents
        }
    }

    /**
     * SettingTapped and OpenPicker both refer to these five keys.
     */
    enum class Setting {
        FiatCurrency,
        DisplayUnit,
        FeePreset,
        DustThreshold,
        BlockExplorer,
    }
}
