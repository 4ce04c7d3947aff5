package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.sybemex.thalia.brokers.presentation.ui.composables.TrustLine

/** Shared content slot of the broker e-mail screen: the trust line. */
internal object ComposableSingletonsBrokerEmailScreenKt {
    /**
     * A single stored lambda, so every read returns the same slot instance across recompositions.
     */
    val trustLineContent: @Composable ColumnScope.() -> Unit = {
        TrustLine()
    }
}
