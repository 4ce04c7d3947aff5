package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerBtcAmount
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerBtcAmountVariant
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerSummaryRow
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerTermsRow
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.util.formatBtc
import com.sybemex.thalia.ui.components.subtitle

/**
 * Review — recap of the order, BTC line at **hero** scale, then source → IBAN → payee, with a
 * visible Terms CHECKBOX that gates the primary `Confirm` CTA. Tapping any summary row calls
 * `onBack` so the user can edit the order.
 */
@Composable
fun BrokerReviewScreen(
    state: BrokerSellScreenContract.UiState.Ready,
    onBack: () -> Unit,
    onConfirm: () -> Unit,
) {
    val c = LocalThaliaColors.current
    // Plain remember, not rememberSaveable, so the tick resets whenever this screen leaves
    // composition (for example after tapping a row to edit) or the activity is recreated. The user
    // must tick Terms again each time.
    var accepted by remember { mutableStateOf(false) } // off by default; user must explicitly tick
    val submitting = state.submitting

    // Confirm needs both the local tick and state.ctaEnabled. While submitting, only the label
    // changes; onConfirm stays wired.
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = "Sell Bitcoin",
            title = "Review your order",
            primaryCta = CtaSpec(
                text = if (submitting) "Confirming…" else "Confirm",
                onClick = onConfirm,
                enabled = accepted && state.ctaEnabled,
                testId = "broker_primary_cta",
            ),
            footer = submitFooterFor(state.submit),
        ),
        onBack = onBack,
    ) {
        // BTC line at hero size; tap to edit.
        BrokerSummaryRow(Modifier.editable(onBack)) {
            // The prefix and the significant digits both come from this one formatted string, so
            // the two styled parts always rejoin into the same value.
            val btc = formatBtc(state.draft.amount)
            BrokerBtcAmount(
                primary = mutedBtcPrefix(btc),
                trailing = significantBtcDigits(btc),
                variant = BrokerBtcAmountVariant.Hero,
            )
        }
        // With no source account the row is dropped entirely, not shown empty.
        state.draft.sourceAccount?.let { src ->
            // Source row: account name followed by a muted " (subtitle)" suffix.
            BrokerSummaryRow(Modifier.editable(onBack)) {
                Row(verticalAlignment = Alignment.Top) {
                    Text(src.name, color = c.textPrimary, style = MaterialTheme.typography.bodyLarge.copy(fontSize = 14.5.sp))
                    Text(" (${src.subtitle()})", color = c.textTertiary, style = MaterialTheme.typography.bodyLarge.copy(fontSize = 14.5.sp))
                }
            }
        }
        // IBAN with currency label
        if (state.draft.payoutIban.isNotBlank()) {
            // Reached only for a non-blank IBAN. The currency label is shown only here, so it
            // disappears along with the IBAN.
            BrokerSummaryRow(Modifier.editable(onBack)) {
                Row(verticalAlignment = Alignment.Top) {
                    Text(state.draft.payoutIban, color = c.textPrimary, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.5.sp, fontFamily = FontFamily.Monospace))
                    Text(" (${state.draft.currency})", color = c.textTertiary, style = MaterialTheme.typography.bodyLarge.copy(fontSize = 14.5.sp))
                }
            }
        }
        // Payee
        val payee = payeeSummary(state.draft)
        // A blank payee summary hides the row, so the list can shrink to the BTC line and Terms.
        if (payee.isNotBlank()) {
            BrokerSummaryRow(Modifier.editable(onBack), singleLine = false) {
                // Line-height 22 so wrapped payee lines don't crowd each other.
                Text(payee, color = c.textPrimary, style = MaterialTheme.typography.bodyLarge.copy(fontSize = 14.5.sp, lineHeight = 22.sp))
            }
        }

        // Terms checkbox row; ticking it enables the Confirm CTA.
        BrokerTermsRow(
            checked = accepted,
            modifier = Modifier.clickable { accepted = !accepted },
        )
    }
}

// Makes a summary row tappable so the user can go back and edit.
private fun Modifier.editable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
