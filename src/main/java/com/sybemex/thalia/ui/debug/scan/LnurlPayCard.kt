/*
 * Shows the details of an LNURL pay request and collects what is needed to ask for an invoice. The
 * accounts are first narrowed to those that can pay Lightning. The chosen account, the amount text
 * and the comment are kept in remembered Compose state. On every recomposition the amount text is
 * turned into msat and checked against the service's range, and that check decides whether the
 * button is enabled. Tapping the button passes the account id, the msat amount and the comment to
 * the caller.
 */
package com.sybemex.thalia.ui.debug.scan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaTextField
import com.sybemex.thalia.protobuf.LnurlPayContext

/** Card for an LNURL pay request. Lets the user pick an account, enter (or
 * see the fixed) amount, add an optional comment, then request an invoice. */
@Composable
fun LnurlPayCard(
    context: LnurlPayContext,
    accounts: List<Account>,
    busy: Boolean,
    onRequestInvoice: (accountId: String, amountMsat: Long, comment: String) -> Unit,
) {
    val colors = LocalThaliaColors.current

    val payable = accounts.filterSupportsLightningPayments()
    // Needs equal bounds above zero: min = max = 21_000 msat is fixed and shows 21 sat, while min
    // = max = 0 leaves the amount editable.
    val isFixed = context.minSendableMsat == context.maxSendableMsat &&
        context.minSendableMsat > 0

    // Keyed on the first payable id, so the selection resets to that account when it changes, and
    // is null when there is none.
    var selectedAccountId by remember(payable.firstOrNull()?.id) { mutableStateOf(payable.firstOrNull()?.id) }
    // Computed only on first composition; integer division shows 21_500 msat as "21".
    var amountSat by remember { mutableStateOf(if (isFixed) (context.minSendableMsat / 1_000L).toString() else "") }
    var comment by remember { mutableStateOf("") }

    Text(
        text = "LNURL PAY",
        color = colors.textPrimary,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
    )
    Spacer(Modifier.height(6.dp))
    InfoRow(label = "origin", value = tempOrigin(context.sourceUrl))
    InfoRow(
        label = "range",
        value = "${context.minSendableMsat / 1_000L} – ${context.maxSendableMsat / 1_000L} sat",
    )
    InfoRow(label = "comment limit", value = context.commentAllowed.toString())
    if (context.description.isNotEmpty()) {
        Spacer(Modifier.height(4.dp))
        Text(
            text = "service says: \"${context.description}\"",
            color = colors.textSecondary,
            fontSize = 12.sp,
        )
    }

    Spacer(Modifier.height(12.dp))

    if (payable.isEmpty()) {
        Text(
            "No account can pay a Lightning invoice.",
            color = colors.error,
            fontSize = 13.sp,
        )
        // Leaves the composable early, so the picker, amount, comment and button are never shown.
        return
    }

    Text("pay from", color = colors.textSecondary, fontSize = 12.sp)
    AccountPicker(
        accounts = payable,
        selectedId = selectedAccountId,
        onSelect = { selectedAccountId = it },
    )

    Spacer(Modifier.height(8.dp))

    if (isFixed) {
        InfoRow(label = "amount (fixed)", value = "$amountSat sat")
    } else {
        ThaliaTextField(
            value = amountSat,
            onValueChange = { v -> amountSat = v.filter { ch -> ch.isDigit() } },
            placeholder = "amount in sat",
            keyboardType = KeyboardType.Number,
        )
    }

    // When the service allows no comment, the field is hidden and the comment stays "".
    if (context.commentAllowed > 0) {
        Spacer(Modifier.height(8.dp))
        ThaliaTextField(
            value = comment,
            // Truncate to the length the service accepts.
            onValueChange = { v -> comment = v.take(context.commentAllowed.toInt()) },
            placeholder = "comment (optional)",
        )
    }

    Spacer(Modifier.height(12.dp))

    // A fixed amount is used exactly in msat. Otherwise empty or unparsable text counts as 0, and
    // "21" becomes 21_000 msat.
    val amountMsat = if (isFixed) context.minSendableMsat else (amountSat.toLongOrNull() ?: 0L) * 1_000L
    // The range is inclusive: with 1_000..100_000 msat, "1" gives 1_000 and is valid, while ""
    // gives 0 and is not.
    val amountValid = amountMsat in context.minSendableMsat..context.maxSendableMsat

    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        ThaliaButton(
            text = if (busy) "requesting invoice…" else "Get invoice",
            onClick = {
                val accountId = selectedAccountId ?: return@ThaliaButton
                onRequestInvoice(accountId, amountMsat, comment)
            },
            variant = ButtonVariant.Primary,
            enabled = !busy && amountValid && selectedAccountId != null,
        )
        // Hidden while the text is empty, so an untouched editable card shows no error even though
        // the button is disabled.
        if (!amountValid && amountSat.isNotEmpty()) {
            Text(
                "Amount is outside the service's range.",
                color = colors.error,
                fontSize = 12.sp,
            )
        }
    }
}
