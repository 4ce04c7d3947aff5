/*
 * Draws the amount step of a bitcoin purchase from a Ready UI state and hands the frame (title
 * bar, Continue button, footer) to BrokerScreen. It keeps no state of its own. Every value it
 * shows is read from the state, and taps on the chips, amount field or currency selector go back
 * up as UiEvents through onEvent. Continue goes straight to onContinue instead. The caller must
 * supply a new state for any change to appear. The recurring flag picks one of two bodies: a
 * one-time body with amount entry and a BTC estimate, or a recurring body that is text only.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract
import com.sybemex.thalia.brokers.presentation.ui.composables.AmountEstimate
import com.sybemex.thalia.brokers.presentation.ui.composables.AmountValidationMessage
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerAmountInput
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerCurrencySelector
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaFilterChip
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.utils.testId
import com.sybemex.thalia.core.util.formatBtc

/**
 * "Buy Bitcoin" amount step on [BrokerScreen]. One Continue CTA. A One-time /
 * Recurring choice is offered when the provider allows it: One-time collects a fixed amount now;
 * Recurring defers the amount entirely to a schedule the customer sets with their bank.
 */
@Composable
fun BrokerBuyAmountScreen(
    state: BrokerBuyScreenContract.UiState.Ready,
    onBack: () -> Unit,
    onEvent: (BrokerBuyScreenContract.UiEvents) -> Unit,
    onContinue: () -> Unit,
) {
    // The footer is built from recurring, quoteIsFirm and providerName, so it changes when the
    // toggle changes. Whether the button is enabled comes as is from state.ctaEnabled and is not
    // worked out here.
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = "Buy Bitcoin",
            primaryCta = CtaSpec(
                text = "Continue",
                onClick = onContinue,
                enabled = state.ctaEnabled,
                testId = "broker_primary_cta",
            ),
            footer = buyAmountFooterFor(state.recurring, state.quoteIsFirm, state.providerName),
        ),
        onBack = onBack,
    ) {
        // When recurring is not offered, no chips are drawn, but the body below still follows
        // state.recurring alone.
        if (state.recurringOffered) {
            Row(
                modifier = Modifier.padding(bottom = 22.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The chip reflects the state and does not track a selection of its own. A tap
                // only sends RecurringChanged, so the highlight moves only once a new state with
                // the updated recurring flag comes back.
                ThaliaFilterChip(
                    label = "One-time",
                    selected = !state.recurring,
                    onClick = { onEvent(BrokerBuyScreenContract.UiEvents.RecurringChanged(recurring = false)) },
                )
                ThaliaFilterChip(
                    label = "Recurring",
                    selected = state.recurring,
                    onClick = { onEvent(BrokerBuyScreenContract.UiEvents.RecurringChanged(recurring = true)) },
                )
            }
        }

        if (state.recurring) {
            // Recurring defers the amount entirely to a schedule the customer sets with their
            // bank — there's nothing to quote here, so the amount entry and live estimate are
            // hidden rather than shown empty or disabled.
            RecurringAmountBody(state.providerName)
        } else {
            BuyAmountBody(state, onEvent)
        }
    }
}

/** One-time's body: what the provider does with the payment, the fiat amount entry, and a live
 * BTC estimate off the quote. */
@Composable
private fun BuyAmountBody(
    state: BrokerBuyScreenContract.UiState.Ready,
    onEvent: (BrokerBuyScreenContract.UiEvents) -> Unit,
) {
    val colors = LocalThaliaColors.current
    Text(
        text = "Make a bank payment; ${state.providerName} converts it to bitcoin and sends it to your wallet.",
        modifier = Modifier.fillMaxWidth().padding(bottom = 22.dp),
        color = colors.textSecondary,
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.5.sp, lineHeight = 20.sp),
    )

    // The field shows draft.amountText exactly as stored, and every keystroke sends the raw text
    // in AmountChanged. Parsing and checking are not done here; their result comes back through
    // amountValidation, shown just below. The "100" placeholder is only a hint and is never sent
    // as a value.
    BrokerAmountInput(
        value = state.draft.amountText,
        onValueChange = { onEvent(BrokerBuyScreenContract.UiEvents.AmountChanged(value = it)) },
        placeholder = "100",
        modifier = Modifier.testId("broker_buy_amount"),
        trailingContent = {
            BrokerCurrencySelector(
                currency = state.draft.currency,
                currencies = state.currencies,
                onSelect = { onEvent(BrokerBuyScreenContract.UiEvents.CurrencyChanged(it)) },
            )
        },
    )
    AmountValidationMessage(state.amountValidation)

    Spacer(Modifier.height(12.dp))
    // While quote is null, the line reads "≈ — BTC". Once a quote arrives, its
    // estimatedTargetAmount is passed through formatBtc and placed between "≈ " and " BTC".
    AmountEstimate(
        text = state.quote?.let { "≈ ${formatBtc(it.estimatedTargetAmount)} BTC" } ?: "≈ — BTC",
    )
}

/**
 * Recurring needs no input on this screen, so this body takes only the provider name for its text
 * and sends no events.
 */
@Composable
private fun RecurringAmountBody(providerName: String) {
    val colors = LocalThaliaColors.current
    Text(
        text = "Set up a standing bank payment — any amount, any schedule — and $providerName converts " +
            "each one to bitcoin automatically. You set the amount and frequency with your bank, " +
            "so there's nothing to enter here.",
        modifier = Modifier.fillMaxWidth().padding(bottom = 22.dp),
        color = colors.textSecondary,
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.5.sp, lineHeight = 20.sp),
    )
}
