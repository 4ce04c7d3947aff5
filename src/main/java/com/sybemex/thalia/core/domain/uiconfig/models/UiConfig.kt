/*
 * Holds a typed snapshot of the UI settings. Every field has a default, so UiConfig() on its own
 * is a complete configuration.
 */
package com.sybemex.thalia.core.domain.uiconfig.models

import com.sybemex.thalia.core.domain.models.BitcoinUnit
import com.sybemex.thalia.core.domain.models.FeePreset

/**
 * As a data class, it can be compared and copied, for example copy(balanceVisible = false).
 */
data class UiConfig(
    val themeMode: ThemeMode = ThemeMode.System,
    val currencyUnit: BitcoinUnit = BitcoinUnit.Btc,
    val fiatCurrency: String = "USD",
    val balanceVisible: Boolean = true,
    val defaultFeePreset: FeePreset = FeePreset.Normal,
    val dustThresholdSats: Long = 1_000L,
    val blockExplorer: String = "mempool.space",
    val onboardingCompleted: Boolean = false
)
