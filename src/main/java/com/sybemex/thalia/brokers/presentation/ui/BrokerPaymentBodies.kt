/*
 * Renders the provider-specific instructions for a pending broker payment, with one composable for
 * each PaymentInstructions variant: an on-chain deposit or a bank transfer. Both bodies start with
 * a centered waiting pill from WaitingPill and end with a WarningCard that names the provider. The
 * bank body can also show a large amount through AmountHeadline and a payment request plate.
 * Neither body wraps its children in a layout container, so the children and fixed-height Spacers
 * are emitted straight into the caller's layout, which decides how they stack.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.brokers.domain.models.PaymentInstructions
import com.sybemex.thalia.brokers.domain.models.PaymentRequest
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerDetailRow
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerLabeledField
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle
import com.sybemex.thalia.core.ui.composables.QrPlate
import com.sybemex.thalia.core.ui.composables.StackedInfoRowStyle
import com.sybemex.thalia.core.ui.composables.StatusPill
import com.sybemex.thalia.core.ui.composables.StatusPillVariant
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaCardInset
import com.sybemex.thalia.core.ui.composables.WarningCard
import com.sybemex.thalia.core.util.formatBtcFromSats
import com.sybemex.thalia.core.util.formatFiatAmount

/**
 * Per-method bodies. Each maps one [PaymentInstructions] variant to
 * provider-specific instruction content: IBAN + reference for bank
 * transfer, QR + warning for an on-chain deposit.
 */

/** On-chain deposit: QR, address, and the exact-amount warning. */
@Composable
fun BitcoinDepositBody(
    instructions: PaymentInstructions.BitcoinDeposit,
    providerName: String,
) {
    WaitingPill("Waiting for your Bitcoin")
    Spacer(Modifier.height(18.dp))
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The QR encodes the URI when it is non-empty and otherwise falls back to the bare
        // address, so an empty URI still yields a scannable address.
        QrPlate(
            payload = instructions.uri.ifEmpty { instructions.address },
            contentDescription = "Deposit QR",
        )
    }
    Spacer(Modifier.height(18.dp))
    BrokerLabeledField("Bitcoin address") {
        // The row label is empty because BrokerLabeledField already supplies the heading. An empty
        // address is shown as a dash, and copying is turned off for this row.
        BrokerDetailRow(
            "",
            instructions.address.ifEmpty { "—" },
            style = StackedInfoRowStyle(monospace = true, showTrailingDivider = true, copyable = false),
        )
    }
    Spacer(Modifier.height(14.dp))
    // The amount arrives in satoshis and is converted by formatBtcFromSats before the BTC unit is
    // appended.
    WarningCard(
        lead = "Send exactly ${formatBtcFromSats(instructions.amountSats)} BTC",
        body = "a different amount may void the price $providerName quoted.",
    )
}

/** Bank transfer: optional headline amount, optional payment request plate,
 *  details card, reference warning. */
@Composable
fun BankTransferBody(
    instructions: PaymentInstructions.BankTransfer,
    providerName: String,
    showAmount: Boolean,
) {
    WaitingPill("Waiting for your payment")
    // When showAmount is false, the 10dp spacer is skipped along with the headline, so no extra
    // gap is left above the next element.
    if (showAmount) {
        Spacer(Modifier.height(10.dp))
        AmountHeadline(text = "${formatFiatAmount(instructions.amount)} ${instructions.currency}")
    }
    // PaymentRequest.None skips both the spacer and the plate. Any other variant is passed
    // unchanged to PaymentRequestPlate.
    if (instructions.paymentRequest !is PaymentRequest.None) {
        Spacer(Modifier.height(18.dp))
        PaymentRequestPlate(instructions.paymentRequest)
    }
    Spacer(Modifier.height(18.dp))
    ThaliaCard(inset = ThaliaCardInset.Horizontal) {
        BrokerDetailRow("Recipient", instructions.recipientName.ifEmpty { "—" })
        BrokerDetailRow(
            "IBAN",
            instructions.iban.ifEmpty { "—" },
            style = StackedInfoRowStyle(monospace = true, showTrailingDivider = true),
        )
        // The reference is copyable only when it is non-empty, so the dash placeholder can never
        // be copied. It is emphasized because the warning below tells the user to include it.
        BrokerDetailRow(
            "Reference",
            instructions.reference.ifEmpty { "—" },
            style = StackedInfoRowStyle(
                emphasized = true,
                showTrailingDivider = true,
                copyable = instructions.reference.isNotEmpty(),
            ),
        )
        // Unlike the other rows, an empty BIC hides the row entirely instead of showing a dash.
        if (instructions.bic.isNotEmpty()) {
            BrokerDetailRow(
                "BIC / SWIFT",
                instructions.bic,
                style = StackedInfoRowStyle(monospace = true, showTrailingDivider = true, copyable = false),
            )
        }
    }
    Spacer(Modifier.height(14.dp))
    WarningCard(
        lead = "You must include the reference",
        body = "so $providerName can match your payment to your order.",
    )
}

@Composable
private fun WaitingPill(text: String) {
    // The full-width Row with centered arrangement places the pill in the horizontal middle.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        StatusPill(text = text, variant = StatusPillVariant.Warning)
    }
}

@Composable
private fun AmountHeadline(text: String) {
    // The serif title style at 38sp is copied with SemiBold weight. The color comes from the
    // current LocalThaliaColors theme value.
    Text(
        text = text,
        color = LocalThaliaColors.current.textPrimary,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
        style = SerifTitleStyle(fontSize = 38.sp).copy(fontWeight = FontWeight.SemiBold),
    )
}
