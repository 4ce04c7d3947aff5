/*
 * Renders the name step of the sell flow: two text fields for the draft's first and last names,
 * inside the shared BrokerScreen frame. Each field shows its value from state.draft and sends
 * every edit upward through onEvent as a change event, so the text on screen changes only when the
 * caller supplies a new Ready state. Validation messages are looked up per field from
 * state.validation, and the continue button hands control to onContinue.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sybemex.thalia.brokers.domain.models.OrderField
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract
import com.sybemex.thalia.brokers.presentation.models.messageFor
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerLabeledField
import com.sybemex.thalia.brokers.presentation.ui.composables.UnmappedFieldErrors
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaTextField

/**
 * Who owns the account: first and last names.
 */
@Composable
internal fun BrokerBeneficiaryScreen(
    state: BrokerSellScreenContract.UiState.Ready,
    onBack: () -> Unit,
    onEvent: (BrokerSellScreenContract.UiEvents) -> Unit,
    onContinue: () -> Unit,
) {
    // The button reads "Checking…" while state.checking is true. Whether it can be tapped comes
    // straight from state.ctaEnabled and is not worked out here. A tap calls onContinue directly
    // instead of sending an event through onEvent.
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = "Sell Bitcoin",
            title = "Who owns the account?",
            subtitle = "Your name has to match the bank account exactly, or the payout " +
                "will be returned.",
            primaryCta = CtaSpec(
                text = if (state.checking) "Checking…" else "Continue",
                onClick = onContinue,
                enabled = state.ctaEnabled,
                testId = "broker_primary_cta",
            ),
        ),
        onBack = onBack,
    ) {
        BrokerLabeledField(
            label = "First names",
            error = state.validation.messageFor(OrderField.FirstNames),
        ) {
            // remember, keyed on onEvent, keeps the same change lambda across recompositions until
            // the caller passes a different onEvent.
            ThaliaTextField(
                value = state.draft.firstNames,
                onValueChange = remember(onEvent) {
                    { value -> onEvent(BrokerSellScreenContract.UiEvents.FirstNamesChanged(value)) }
                },
                placeholder = "Satoshi",
            )
        }
        BrokerLabeledField(
            label = "Last names",
            error = state.validation.messageFor(OrderField.LastNames),
        ) {
            // The same remember keying as the first-names field, so this lambda is also rebuilt
            // only when onEvent changes.
            ThaliaTextField(
                value = state.draft.lastNames,
                onValueChange = remember(onEvent) {
                    { value -> onEvent(BrokerSellScreenContract.UiEvents.LastNamesChanged(value)) }
                },
                placeholder = "Nakamoto",
            )
        }
        UnmappedFieldErrors(state.validation)
    }
}
