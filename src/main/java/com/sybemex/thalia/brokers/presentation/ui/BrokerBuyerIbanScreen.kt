/*
 * Renders the buy flow's IBAN step from a Ready state and holds no state of its own. All copy, the
 * footer and the lock icon go into one BrokerScreenSpec, and user actions leave only through the
 * three callbacks.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable

import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerLabeledField
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaTextField

/** The IBAN capture screen of the buy flow. */
@Composable
public fun BrokerBuyerIbanScreen(
    state: BrokerBuyScreenContract.UiState.Ready,
    onBack: () -> Unit,
    onValueChange: (String) -> Unit,
    onContinue: () -> Unit,
) {
    // The subtitle and footer text are derived from state.providerName. Continue is enabled
    // exactly when state.ctaEnabled is true, and this screen adds no IBAN check of its own.
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = "Buy Bitcoin",
            title = "Share your bank account",
            subtitle = buyerIbanSubtitleFor(state.providerName),
            primaryCta = CtaSpec(
                text = "Continue",
                testId = "broker_primary_cta",
                enabled = state.ctaEnabled,
                onClick = onContinue,
            ),
            footer = ibanFooterFor(state.providerName),
            footerIcon = Icons.Outlined.Lock,
        ),
        onBack = onBack,
    ) {
        BrokerLabeledField(label = "IBAN") {
            // The field is controlled: it shows state.draft.buyerIban, so keystrokes appear only
            // after the caller stores them through onValueChange.
            ThaliaTextField(
                value = state.draft.buyerIban,
                onValueChange = onValueChange,
                placeholder = "CH93 0076 2011 6238 5295 7",
                testId = "broker_buyer_iban",
            )
        }
    }
}
