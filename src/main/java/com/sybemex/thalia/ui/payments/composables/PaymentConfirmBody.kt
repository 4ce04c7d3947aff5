/*
 * Lays out the Lightning payment confirmation as one full-width column: paying account, amount,
 * optional hint, shortened invoice and Pay button. Every value comes from the parameters and
 * PayAmountState. Typed amount text goes out through onAmountChange and the button calls onPay, so
 * the caller owns the state and must pass an updated amount back for the screen to change.
 */
package com.sybemex.thalia.ui.payments.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaTextField
import com.sybemex.thalia.core.util.middleTruncate
import com.sybemex.thalia.ui.payments.InfoBox
import com.sybemex.thalia.ui.payments.PayAmountState

/**
 * Confirm body for a Lightning payment — the paying account, an amount field (editable
 * when [amount] is) with an optional hint, the truncated invoice, and the Pay button,
 * enabled once [amount] is payable.
 */
@Composable
fun PaymentConfirmBody(
    accountName: String,
    invoice: String,
    amount: PayAmountState,
    onAmountChange: (String) -> Unit,
    onPay: () -> Unit,
) {
    // The theme palette is read once here and used for the sat suffix and the hint text.
    val colors = LocalThaliaColors.current
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        InfoBox("Paying from", accountName)
        Spacer(modifier = Modifier.height(12.dp))
        // An editable amount gets a numeric field bound to amountText; each keystroke goes to
        // onAmountChange and appears only after the caller supplies a new amount.
        if (amount.editable) {
            SectionLabel("AMOUNT")
            Spacer(modifier = Modifier.height(8.dp))
            ThaliaTextField(
                value = amount.amountText,
                onValueChange = onAmountChange,
                placeholder = "Amount in sat",
                trailing = {
                    Text(
                        "sat",
                        style = MaterialTheme.typography.bodyMedium,
                        color = colors.textTertiary,
                    )
                },
                keyboardType = KeyboardType.Number,
            )
        } else {
            // A fixed amount is shown read-only with the same text, so onAmountChange is never
            // called in this branch.
            InfoBox("Amount", amount.amountText)
        }
        // The hint row and its spacer appear only when hint is non-null.
        amount.hint?.let {
            Spacer(modifier = Modifier.height(8.dp))
            Text(it, style = MaterialTheme.typography.bodySmall, color = colors.textTertiary)
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Long invoices are shortened in the middle so that both ends stay visible.
        InfoBox("Invoice", invoice.middleTruncate(20, 8, 32))
        Spacer(modifier = Modifier.height(32.dp))
        // The button stays disabled until isPayable is true, so onPay cannot fire for an amount
        // the state marks unpayable.
        ThaliaButton("Pay Lightning invoice", onClick = onPay, enabled = amount.isPayable)
    }
}
