package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sybemex.thalia.brokers.domain.models.PaymentInstructions
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CtaSpec

/**
 * Payment screen for a broker: shows the [instructions] body (a bank transfer or a
 * Bitcoin deposit) and a footer with "Done" and "Help" links, where "Help" opens the
 * [support] sheet.
 *
 * @param barTitle top-app-bar title.
 * @param acknowledgeCta optional call to action shown on the screen; may be `null`.
 */
@Composable
fun BrokerPaymentScreen(
    barTitle: String,
    providerName: String,
    instructions: PaymentInstructions,
    support: BrokerSupport,
    acknowledgeCta: CtaSpec?,
    onBack: () -> Unit,
    onDone: () -> Unit,
) {
    // Support sheet, opened by the footer's "Help" link; dismissing it closes it.
    var showHelp by remember { mutableStateOf(false) }

    // The title comes from the instructions subtype. A null acknowledgeCta is passed to the spec
    // as is.
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = barTitle,
            title = paymentTitleFor(instructions),
            primaryCta = acknowledgeCta,
        ),
        onBack = onBack,
        // "Done" closes this form, "Help" opens the support sheet.
        footerContent = { PaymentFooter(onDone = onDone, onHelp = { showHelp = true }) },
    ) {
        // Exhaustive over the PaymentInstructions subtypes; a bank transfer is flagged when
        // it carries a positive amount.
        when (instructions) {
            is PaymentInstructions.BankTransfer -> BankTransferBody(
                instructions, providerName, showAmount = instructions.amount > 0.0,
            )
            is PaymentInstructions.BitcoinDeposit -> BitcoinDepositBody(instructions, providerName)
        }
    }

    // The sheet sits outside BrokerScreen's content, so it shows whichever instructions subtype is
    // rendered. It stays composed only while showHelp is true.
    if (showHelp) {
        // Resetting the flag here is the only way the sheet closes, since the footer only ever
        // sets it to true.
        BrokerSupportSheet(support = support, onDismiss = { showHelp = false })
    }
}

/**
 * A single centered footer line: "Done" (close this form) · "Help" (open support).
 */
@Composable
private fun PaymentFooter(onDone: () -> Unit, onHelp: () -> Unit) {
    val colors = LocalThaliaColors.current
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Only the word itself is clickable, not the whole row, so taps on the separator or on
        // empty space do nothing.
        Text("Done", Modifier.clickable(onClick = onDone), color = colors.linkInk, style = footerLinkStyle())
        // The separator carries no click handler and uses the tertiary colour so it reads apart
        // from the two links.
        Text("  ·  ", color = colors.textTertiary, style = footerLinkStyle())
        Text("Help", Modifier.clickable(onClick = onHelp), color = colors.linkInk, style = footerLinkStyle())
    }
}
