/*
 * Renders the IBAN step of the Sell Bitcoin flow as a stateless screen: it reads the Ready state
 * and passes edits, back and continue to the caller's callbacks.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerLabeledField
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaTextField

/**
 * Keeps no state of its own, so typed text only appears once the caller writes onValueChange
 * results back into state.draft.payoutIban.
 */
@Composable
fun BrokerPayoutIbanScreen(
    state: BrokerSellScreenContract.UiState.Ready,
    onBack: () -> Unit,
    onValueChange: (String) -> Unit,
    onContinue: () -> Unit,
) {
    // The subtitle and the lock footer both come from state.providerName, and Continue follows
    // state.ctaEnabled instead of checking the IBAN here.
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = "Sell Bitcoin",
            title = "Where should we pay you?",
            subtitle = payoutIbanSubtitleFor(state.providerName),
            primaryCta = CtaSpec(
                "Continue",
                onContinue,
                enabled = state.ctaEnabled,
                testId = "broker_primary_cta",
            ),
            footer = ibanFooterFor(state.providerName),
            footerIcon = Icons.Outlined.Lock,
        ),
        onBack = onBack,
    ) {
        BrokerLabeledField("IBAN") {
            ThaliaTextField(
                value = state.draft.payoutIban,
                onValueChange = onValueChange,
                placeholder = "CH93 0076 2011 6238 5295 7",
                testId = "broker_payout_iban",
            )
        }
    }
}
