package com.sybemex.thalia.core.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

import com.sybemex.thalia.core.util.BalanceFormatter

/**
 * The balance formatter decoded from the UI config; outside a provider it is the one decoded
 * from no entries (BTC, balances visible).
 */
val LocalBalanceFormatter: ProvidableCompositionLocal<BalanceFormatter> =
    staticCompositionLocalOf { BalanceFormatter.decode(emptyMap()) }
