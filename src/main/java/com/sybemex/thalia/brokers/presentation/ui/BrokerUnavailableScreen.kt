package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import com.sybemex.thalia.core.ui.composables.CtaSpec

/**
 * Terminal state for a provider that can't be used. Shows the given [reason]
 * (or a generic fallback when it is blank) with a single CTA that goes back.
 */
@Composable
fun BrokerUnavailableScreen(
    barTitle: String,
    reason: String,
    onBack: () -> Unit,
) {
    // The same onBack handler serves both the CTA and BrokerScreen's own back action, so every
    // exit behaves alike. The content slot is empty.
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = barTitle,
            title = "Not available",
            subtitle = reason.ifBlank { "This provider can't be used right now." },
            primaryCta = CtaSpec("Go back", onBack),
        ),
        onBack = onBack,
    ) {}
}
