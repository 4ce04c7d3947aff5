/*
 * Shows a card with an account header and a compact footer row, and lets the user switch accounts
 * through a modal bottom sheet when more than one account is offered. AccountPickerCard owns the
 * only state, a flag for whether the sheet is open. A click on the header sets the flag, and
 * either a selection or a dismissal in the sheet clears it. The header is clickable and shows a
 * down arrow only when switching is possible. The sheet hands the list and the selection callback
 * on to AccountPickerList.
 */
package com.sybemex.thalia.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.InfoRowVariant
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ThaliaCard

/**
 * Reusable account sender-info card. Renders the account's disc, name and balance
 * in a ThaliaCard, with a footer row below a divider.
 * When more than one account is available, tapping the header opens a bottom-sheet picker.
 *
 * Pass [account] = null to show a placeholder disc, name and balance ("—").
 * Pass [availableAccounts] = [account] (a 1-item list) to disable switching.
 */
@Composable
fun AccountPickerCard(
    account: Account?,
    availableAccounts: List<Account>,
    onAccountSelected: (Account) -> Unit,
    footerLabel: String,
    footerValue: String,
    sheetTitle: String,
    sheetSubtitle: String,
) {
    // Held with remember, so the open or closed state survives recomposition but starts closed
    // again whenever this composable re-enters the composition.
    var showSheet by remember { mutableStateOf(false) }
    // Lists of zero or one account both give false, so the header is neither clickable nor marked
    // with an arrow. Whether the current account is in the list is not checked.
    val canSwitch = availableAccounts.size > 1

    ThaliaCard {
        AccountPickerHeader(
            account = account,
            canSwitch = canSwitch,
            onClick = { showSheet = true },
        )
        RowDivider()
        InfoRow(
            label = footerLabel,
            value = footerValue,
            variant = InfoRowVariant.Compact,
        )
    }

    if (showSheet) {
        // A selection runs the caller's callback first and then closes the sheet. The card only
        // shows the new account once the caller passes it back in as account.
        AccountPickerSheet(
            title = sheetTitle,
            subtitle = sheetSubtitle,
            availableAccounts = availableAccounts,
            onAccountSelected = { acct -> onAccountSelected(acct); showSheet = false },
            onDismiss = { showSheet = false },
        )
    }
}

// ── Private header ────────────────────────────────────────────────────────────

@Composable
private fun AccountPickerHeader(
    account: Account?,
    canSwitch: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    val balanceFormatter = LocalBalanceFormatter.current
    // If format returns "1,000" and unit is "sats", the text is "1,000 sats". With an empty unit
    // it is just "1,000", with no trailing space. A null account gives "—".
    val balanceText = if (account != null) "${balanceFormatter.format(account.balance)}${if (balanceFormatter.unit.isNotEmpty()) " ${balanceFormatter.unit}" else ""}" else "—"

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (canSwitch) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (account != null) {
            AccountDisc(account = account, size = 36.dp)
        } else {
            // With no account, this fixed disc stands in for the account's own disc at the same
            // 36dp size, so the layout does not shift when an account arrives.
            OnchainSingleKeyDisc(size = 36.dp)
        }
        // The weight makes this column take all the width left over, which pushes the optional
        // arrow to the trailing edge.
        Column(modifier = Modifier.weight(1f)) {
            // The same fallback applies only to the name. The balance falls back separately to "—"
            // above.
            val headerName = account?.name ?: "Hot Wallet"
            Text(
                text = headerName,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                ),
                color = colors.textPrimary,
            )
            Spacer(Modifier.height(2.dp))
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = balanceText,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                    ),
                    color = colors.textPrimary,
                )
                Text(
                    text = " · available",
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                    color = colors.textTertiary,
                )
            }
        }
        // This uses the same condition as the clickable modifier, so the arrow appears exactly
        // when tapping does something.
        if (canSwitch) {
            Icon(
                imageVector = Icons.Default.KeyboardArrowDown,
                contentDescription = "Switch account",
                tint = colors.textTertiary,
                modifier = Modifier.size(14.dp),
            )
        }
    }
}

// ── Sheet helper ──────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AccountPickerSheet(
    title: String,
    subtitle: String,
    availableAccounts: List<Account>,
    onAccountSelected: (Account) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Swiping or tapping the scrim calls onDismiss, which clears the caller's flag. That removes
    // this sheet from composition.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = colors.surface1,
        scrimColor = colors.canvas.copy(alpha = 0.6f),
    ) {
        // The 32dp bottom padding keeps the last list item clear of the sheet's bottom edge.
        Column(Modifier.padding(horizontal = 20.dp).padding(bottom = 32.dp)) {
            AccountPickerList(
                title = title,
                subtitle = subtitle,
                availableAccounts = availableAccounts,
                onAccountSelected = onAccountSelected,
            )
        }
    }
}
