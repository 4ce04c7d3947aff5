package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec

/** Last step of a trade: what happens next, with Done and a way to the placed order. */
@Composable
fun BrokerSuccessScreen(
    title: String,
    body: String,
    onDone: () -> Unit,
    onViewOrder: () -> Unit,
) {
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = "",
            title = title,
            subtitle = body,
            primaryCta = CtaSpec(text = "Done", onClick = onDone, testId = "broker_primary_cta"),
            secondaryCta = CtaSpec(text = "View order", onClick = onViewOrder, variant = ButtonVariant.Secondary),
        ),
        onBack = onDone,
    ) {}
}
