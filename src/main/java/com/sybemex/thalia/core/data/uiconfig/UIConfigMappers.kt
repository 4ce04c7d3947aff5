package com.sybemex.thalia.core.data.uiconfig

import com.sybemex.thalia.core.domain.models.BitcoinUnit
import com.sybemex.thalia.core.domain.models.FeePreset
import com.sybemex.thalia.core.domain.uiconfig.models.ThemeMode
import com.sybemex.thalia.core.domain.uiconfig.models.UiConfig

/**
 * Maps the raw, persisted settings rows (a `key → value` string map) to the typed, user-facing
 * [UiConfig], applying each setting's factory default when its row is absent or unparseable.
 *
 * Pure and total: every setting resolves to a valid value even for an empty map, which yields
 * [UiConfig]'s defaults.
 */
fun Map<String, String>.toUiConfig(): UiConfig {
    // Defaults come from the no-argument constructor, so changing a default in UiConfig changes
    // the fallback here too. Key lookups are exact and case-sensitive; only values are lowercased.
    val defaults = UiConfig()
    // Each field falls back on its own, so one malformed row resets only that setting.
    // fiatCurrency and blockExplorer take any present string unchecked. The dust threshold accepts
    // any Long, including negatives, but "1.5" or " 500" fall back. Booleans accept "TRUE", while
    // "yes" or "1" fall back.
    return UiConfig(
        themeMode = themeModeOf(this["appearance.theme_mode"]) ?: defaults.themeMode,
        currencyUnit = bitcoinUnitOf(this["display.currency_unit"]) ?: defaults.currencyUnit,
        fiatCurrency = this["display.fiatCurrency"] ?: defaults.fiatCurrency,
        balanceVisible = booleanOf(this["display.balance_visible"]) ?: defaults.balanceVisible,
        defaultFeePreset = feePresetOf(this["bitcoin.default_fee_priority"]) ?: defaults.defaultFeePreset,
        dustThresholdSats = this["bitcoin.dust_threshold_sats"]?.toLongOrNull() ?: defaults.dustThresholdSats,
        blockExplorer = this["network.block_explorer"] ?: defaults.blockExplorer,
        onboardingCompleted = booleanOf(this["onboarding.completed"]) ?: defaults.onboardingCompleted,
    )
}

/** Parses a persisted `"true"`/`"false"` (case-insensitive); null when absent or unparseable. */
private fun booleanOf(persisted: String?): Boolean? = persisted?.lowercase()?.toBooleanStrictOrNull()

/** Maps the persisted theme row to a [ThemeMode]; null when absent or unrecognised so the caller keeps the default. */
private fun themeModeOf(persisted: String?): ThemeMode? =
    when (persisted?.lowercase()) {
        "system" -> ThemeMode.System
        "dark" -> ThemeMode.Dark
        "light" -> ThemeMode.Light
        else -> null
    }

/** Maps the persisted currency-unit row to a [BitcoinUnit]; null when absent or unrecognised. */
private fun bitcoinUnitOf(persisted: String?): BitcoinUnit? =
    when (persisted?.lowercase()) {
        "btc" -> BitcoinUnit.Btc
        "sats" -> BitcoinUnit.Sats
        else -> null
    }

/**
 * Maps the persisted fee-preset row (`bitcoin.default_fee_priority`, one of
 * `"economy"|"normal"|"fast"`) to a [FeePreset]; null when absent or unrecognised, which leaves
 * UiConfig's factory default in place.
 */
private fun feePresetOf(persisted: String?): FeePreset? =
    when (persisted?.lowercase()) {
        "economy" -> FeePreset.Economy
        "normal" -> FeePreset.Normal
        "fast" -> FeePreset.Fast
        else -> null
    }
