package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import com.sybemex.thalia.brokers.presentation.ui.composables.BtcChip

/** Shared slot of the broker sell-amount screen: the BTC chip. */
internal object ComposableSingletonsBrokerSellAmountScreenKt {
    /**
     * One stored lambda instance for the chip slot, reused on every read.
     */
    val btcChipContent: @Composable () -> Unit = {
        BtcChip()
    }
}
