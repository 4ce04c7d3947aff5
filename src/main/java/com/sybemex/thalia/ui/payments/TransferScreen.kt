/*
 * Renders a form that moves an amount, held in sats, from one account to another, driven by a
 * UiState and reporting user actions back through sendEvent. The screen stacks a FROM card, a swap
 * control, a TO card, an amount field and an optional route summary, and the private composables
 * below render these pieces. Both account cards share one helper and get opposite signs of the
 * same amount, so each shows its own projected balance. When canEditSelection is false, account
 * picking and swapping are both switched off, and amount editing is handed to onEditAmount.
 */
package com.sybemex.thalia.ui.payments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.AmountRequestField
import com.sybemex.thalia.core.ui.composables.AmountRequestVariant
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.ui.components.AccountPickerCard

@Composable
fun TransferScreen(
    uiState: TransferScreenContract.UiState,
    sendEvent: (TransferScreenContract.Events.UiEvents) -> Unit,
    onEditAmount: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    // Copying to a local lets the null check smart-cast, so error.message() runs only when an
    // error exists; otherwise errorText stays null.
    val error = uiState.error
    val errorText = if (error != null) error.message() else null

    // The button label reads "Preparing…" while isPreparing holds, but whether it can be tapped
    // depends only on canTransfer. Each callback is remembered with sendEvent as its key, so a new
    // lambda is built only when sendEvent changes.
    ThaliaScreen(
        title = "Transfer",
        onBack = onBack,
        contentHorizontalPadding = 20.dp,
        primaryCta = CtaSpec(
            text = if (uiState.isPreparing) "Preparing…" else "Transfer",
            onClick = remember(sendEvent) { { sendEvent(TransferScreenContract.Events.UiEvents.TransferTapped) } },
            enabled = uiState.canTransfer,
        ),
        errorText = errorText,
        footerBottomPadding = 20.dp,
    ) {
        SectionLabel("FROM")
        Spacer(Modifier.height(8.dp))
        // The source side gets the negated amount, so its "After transfer" value is the balance
        // minus the transfer. When selection can't be edited, an empty candidate list is passed.
        TransferSideCard(
            account = uiState.fromAccount,
            candidates = if (uiState.canEditSelection) uiState.fromCandidates else emptyList(),
            onAccountSelected = remember(sendEvent) {
                { id -> sendEvent(TransferScreenContract.Events.UiEvents.FromSelected(id)) }
            },
            deltaSats = -uiState.amountSats,
            sheetTitle = "Transfer from",
            sheetSubtitle = "Choose which account to move funds out of",
        )

        Spacer(Modifier.height(12.dp))

        // This only sends Swapped; the two accounts trade places only if the state that comes back
        // says so.
        SwapRow(
            enabled = uiState.canEditSelection,
            onSwap = remember(sendEvent) { { sendEvent(TransferScreenContract.Events.UiEvents.Swapped) } },
        )

        Spacer(Modifier.height(12.dp))

        SectionLabel("TO")
        Spacer(Modifier.height(8.dp))
        // This mirrors the FROM card with a positive delta, so 50,000 sats adds 0.0005 BTC to the
        // shown balance.
        TransferSideCard(
            account = uiState.toAccount,
            candidates = if (uiState.canEditSelection) uiState.toCandidates else emptyList(),
            onAccountSelected = remember(sendEvent) {
                { id -> sendEvent(TransferScreenContract.Events.UiEvents.ToSelected(id)) }
            },
            deltaSats = uiState.amountSats,
            sheetTitle = "Transfer to",
            sheetSubtitle = "Choose which account receives the funds",
        )

        Spacer(Modifier.height(20.dp))

        // For example, 150,000 sats / 100,000,000 = 0.0015 BTC before formatting. The unit is
        // added after a space only when the formatter has one.
        val formatter = LocalBalanceFormatter.current
        // Amounts are held in sats; the formatter expects BTC
        val formatted = formatter.format(uiState.amountSats.toDouble() / 100_000_000.0).let {
            if (formatter.unit.isEmpty()) it else "$it ${formatter.unit}"
        }
        // The over-balance flag affects both the text built by amountFieldText and the Error tone.
        AmountRequestField(
            valueText = amountFieldText(uiState.amountSats, uiState.isOverBalance, formatted),
            onClick = onEditAmount,
            valueTone = if (uiState.isOverBalance) AmountRequestVariant.Error else AmountRequestVariant.Default,
        )

        // A missing account gives an empty name. The ROUTE section shows only for a non-empty
        // summary, and only TransferRoute.Ready counts as ready.
        val summaryText = uiState.route.summary(uiState.fromAccount?.name.orEmpty(), uiState.toAccount?.name.orEmpty())
        if (summaryText.isNotEmpty()) {
            Spacer(Modifier.height(20.dp))
            SectionLabel("ROUTE")
            Spacer(Modifier.height(8.dp))
            TransferFooterWarning(summaryText, isReady = uiState.route is TransferRoute.Ready)
        }

        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Adds the delta, turned into BTC, to the account balance and clamps the result at 0.0, so a
 * balance of 0.001 with a delta of -200,000 sats shows 0. With no account, the footer shows a
 * dash. The picker returns an Account, and only its id is passed on.
 */
@Composable
private fun TransferSideCard(
    account: Account?,
    candidates: List<Account>,
    onAccountSelected: (String) -> Unit,
    deltaSats: Long,
    sheetTitle: String,
    sheetSubtitle: String,
) {
    val formatter = LocalBalanceFormatter.current
    // Projected balance after the transfer, never shown below zero
    val postBalanceLabel = account?.let { src ->
        val postBtc = (deltaSats.toDouble() / 100_000_000.0 + src.balance).coerceAtLeast(0.0)
        val formatted = formatter.format(postBtc)
        if (formatter.unit.isEmpty()) formatted else "$formatted ${formatter.unit}"
    } ?: "—"

    AccountPickerCard(
        account = account,
        availableAccounts = candidates,
        onAccountSelected = remember(onAccountSelected) { { picked -> onAccountSelected(picked.id) } },
        footerLabel = "After transfer",
        footerValue = postBalanceLabel,
        sheetTitle = sheetTitle,
        sheetSubtitle = sheetSubtitle,
    )
}

@Composable
private fun SwapRow(enabled: Boolean, onSwap: () -> Unit) {
    val c = LocalThaliaColors.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A disabled swap keeps the same icon but has no clickable modifier, so taps do nothing.
        CircleIcon(
            icon = Icons.Default.SwapVert,
            contentDescription = "Swap the two accounts",
            style = CircleIconStyle.Solid,
            iconTint = c.navy,
            color = c.canvas,
            size = 40.dp,
            iconSize = 20.dp,
            modifier = if (enabled) Modifier.clickable(onClick = onSwap) else Modifier,
        )
    }
}

/**
 * A ready route uses secondary text colour, and any other route uses the error colour.
 */
@Composable
private fun TransferFooterWarning(summary: String, isReady: Boolean) {
    val c = LocalThaliaColors.current
    Text(
        text = summary,
        color = if (isReady) c.textSecondary else c.error,
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.fillMaxWidth(),
    )
}
