/*
 * Renders the amount-entry step for selling bitcoin inside the shared BrokerScreen shell: a BTC
 * field, a fiat field with a currency picker, a validation line and an estimate of what the user
 * receives. The screen keeps no local state of its own. Each edit is sent out through onEvent, and
 * every field shows whatever the state holder puts back into state. The Continue button follows
 * state.ctaEnabled and calls onContinue.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract
import com.sybemex.thalia.brokers.presentation.ui.composables.AmountEstimate
import com.sybemex.thalia.brokers.presentation.ui.composables.AmountValidationMessage
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerAmountInput
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerCurrencySelector
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.utils.testId
import com.sybemex.thalia.core.util.formatFiatAmount

/**
 * Accepts only the Ready state, so callers must handle every other UiState before calling this.
 */
@Composable
internal fun BrokerSellAmountScreen(
    state: BrokerSellScreenContract.UiState.Ready,
    onBack: () -> Unit,
    onEvent: (BrokerSellScreenContract.UiEvents) -> Unit,
    onContinue: () -> Unit,
) {
    // The footer text comes from whether the quote is firm and from the provider name.
    BrokerScreen(
        spec =
            BrokerScreenSpec(
                barTitle = "Sell Bitcoin",
                primaryCta =
                    CtaSpec(
                        text = "Continue",
                        enabled = state.ctaEnabled,
                        onClick = onContinue,
                        testId = "broker_primary_cta",
                    ),
                footer = sellAmountFooterFor(state.quoteIsFirm, state.providerName),
            ),
        onBack = onBack,
    ) {
        // Each keystroke sends BtcAmountChanged with the raw text, and the shown value is read
        // back from amountEntry.
        BrokerAmountInput(
            value = state.amountEntry.btcText,
            onValueChange = { onEvent(BrokerSellScreenContract.UiEvents.BtcAmountChanged(it)) },
            placeholder = "0.00",
            modifier = Modifier.testId("broker_sell_btc_amount"),
            trailingContent = { Text(text = "BTC", style = MaterialTheme.typography.titleSmall) },
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Works like the BTC field; its trailing selector sends CurrencyChanged and lists
        // state.currencies.
        BrokerAmountInput(
            value = state.amountEntry.fiatText,
            onValueChange = { onEvent(BrokerSellScreenContract.UiEvents.FiatAmountChanged(it)) },
            placeholder = "100",
            modifier = Modifier.testId("broker_sell_fiat_amount"),
            trailingContent = {
                BrokerCurrencySelector(
                    currency = state.draft.currency,
                    currencies = state.currencies,
                    onSelect = { onEvent(BrokerSellScreenContract.UiEvents.CurrencyChanged(it)) },
                )
            },
        )
        AmountValidationMessage(state.amountValidation)
        Spacer(modifier = Modifier.height(12.dp))
        // With no quote yet, a dash stands in for the amount; otherwise estimatedTargetAmount is
        // formatted and followed by the draft's currency.
        AmountEstimate(
            text =
                state.quote?.let { quote ->
                    "You receive ≈ ${formatFiatAmount(quote.estimatedTargetAmount)} ${state.draft.currency}"
                } ?: "You receive ≈ —",
        )
    }
}
