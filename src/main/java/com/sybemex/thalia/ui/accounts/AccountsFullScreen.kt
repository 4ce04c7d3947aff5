/*
 * Builds a Compose accounts screen that shows a portfolio summary and then two grouped account
 * lists, Bitcoin and banking, each under a header with its own add action. The public screen
 * composable takes amounts and rows as ready-made strings and lists, so it does no loading or
 * formatting itself. It hands each list to a private card composable, which draws one tappable row
 * item per entry and a divider between neighbouring rows. Taps on rows in either group are
 * reported upward only as the row id, through one shared callback. The demo functions build sample
 * rows from theme colors, so they can only be called inside a composition.
 */
package com.sybemex.thalia.ui.accounts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.MeanderDivider
import com.sybemex.thalia.core.ui.composables.SectionHeaderWithAdd
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.ui.components.PortfolioFlushLeft

/**
 * Stateless screen: every value comes in as a parameter and every user action goes out through a
 * callback; onBack defaults to a no-op, so leaving it unset makes the back action do nothing.
 */
@Composable
fun AccountsFullScreen(
    primaryValue: String,
    secondaryValue: String,
    upDeltaText: String,
    downDeltaText: String,
    bitcoinAccounts: List<AccountListRow>,
    bankingAccounts: List<AccountListRow>,
    onAccountClick: (String) -> Unit,
    onAddBitcoin: () -> Unit,
    onAddBanking: () -> Unit,
    onBack: () -> Unit = {},
) {
    // Reads the theme palette from a composition local, so this screen has to run beneath whatever
    // provides LocalThaliaColors.
    val colors = LocalThaliaColors.current

    ThaliaScreen(
        title = "Accounts",
        onBack = onBack,
        contentHorizontalPadding = 20.dp,
    ) {
        Text(
            text = "Thalia",
            color = colors.navy,
            style = MaterialTheme.typography.titleLarge.copy(
                fontSize = 26.sp,
                fontWeight = FontWeight.SemiBold,
            ),
        )
        Spacer(Modifier.height(16.dp))
        PortfolioFlushLeft(primaryValue, secondaryValue, upDeltaText, downDeltaText)
        Spacer(Modifier.height(20.dp))

        SectionHeaderWithAdd("Bitcoin", onAdd = onAddBitcoin)
        Spacer(Modifier.height(8.dp))
        // Both groups report taps through the same onAccountClick, so ids must be unique across
        // the Bitcoin and banking lists for the caller to tell which row was tapped.
        AccountGroupCard(rows = bitcoinAccounts, onRowClick = onAccountClick)

        MeanderDivider()
        SectionHeaderWithAdd("Banking", onAdd = onAddBanking)
        Spacer(Modifier.height(8.dp))
        AccountGroupCard(rows = bankingAccounts, onRowClick = onAccountClick)

        Spacer(Modifier.height(80.dp))
    }
}

/**
 * Renders the rows inside one card; an empty list still draws the card, just with no rows in it.
 */
@Composable
private fun AccountGroupCard(rows: List<AccountListRow>, onRowClick: (String) -> Unit) {
    ThaliaCard {
        rows.forEachIndexed { idx, row ->
            AccountListRowItem(row, onClick = { onRowClick(row.id) })
            // Dividers go only between rows: with two rows lastIndex is 1, so a divider follows
            // index 0 and not index 1; a single row gets none.
            if (idx < rows.lastIndex) {
                RowDivider()
            }
        }
    }
}

/**
 * Each row has a fixed 68dp height; clickable comes before padding, so the tap target spans the
 * full width, padding included.
 */
@Composable
private fun AccountListRowItem(row: AccountListRow, onClick: () -> Unit) {
    val colors = LocalThaliaColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(68.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Outlined rows get the tint at 18% alpha as the fill plus a 1dp border in the full tint;
        // filled rows get a solid tint fill with no border.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(
                    if (row.outlinedIcon) row.iconTint.copy(alpha = 0.18f)
                    else row.iconTint,
                )
                .then(
                    if (row.outlinedIcon)
                        Modifier.border(1.dp, row.iconTint, CircleShape)
                    else
                        Modifier,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no content description, so accessibility services read only the row
            // texts; its tint and size follow the same flag, the full tint at 18dp when outlined
            // and the canvas color at 20dp on a solid fill.
            Icon(
                imageVector = row.icon,
                contentDescription = null,
                tint = if (row.outlinedIcon) row.iconTint else colors.canvas,
                modifier = Modifier.size(if (row.outlinedIcon) 18.dp else 20.dp),
            )
        }
        // Weight 1f gives the title column all the width left over, which pushes the amounts
        // column to the row's end; the 8dp spacer keeps a gap between them.
        Column(Modifier.weight(1f)) {
            Text(
                text = row.title,
                color = colors.textPrimary,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
            Spacer(Modifier.height(3.dp))
            Text(
                text = row.subtitle,
                color = colors.textTertiary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            )
        }
        Spacer(Modifier.width(8.dp))
        // End alignment lines the primary and secondary amounts up on their right edges, even when
        // the strings differ in length.
        Column(horizontalAlignment = Alignment.End) {
            Text(
                text = row.primaryAmount,
                color = colors.textPrimary,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = row.secondaryAmount,
                color = colors.textTertiary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            )
        }
    }
}

/**
 * Returns fixed sample rows whose amounts are display strings, not numbers; it reads colors from
 * the theme, so it is marked composable.
 */
@Composable
fun demoBitcoinAccounts(): List<AccountListRow> {
    val c = LocalThaliaColors.current
    return listOf(
        AccountListRow(
            id = "hot-wallet", title = "Hot Wallet",
            subtitle = "bc1q···r5kp · last used today",
            primaryAmount = "0.02051000 ₿", secondaryAmount = "~\$1,293.19",
            iconTint = c.secSinglesig, icon = Icons.Outlined.Bolt,
        ),
        AccountListRow(
            id = "cold-storage", title = "Cold Storage",
            subtitle = "2-of-3 multi-sig · Thalia Vault",
            primaryAmount = "0.03969000 ₿", secondaryAmount = "~\$2,500.00",
            iconTint = c.secMultisig, icon = Icons.Outlined.Shield,
        ),
    )
}

/**
 * Both sample banking rows use the custodial tint; Savings is the only demo row that sets
 * outlinedIcon, so it shows the outlined icon style while Checking shows the filled one.
 */
@Composable
fun demoBankingAccounts(): List<AccountListRow> {
    val c = LocalThaliaColors.current
    return listOf(
        AccountListRow(
            id = "checking", title = "Checking",
            subtitle = "CH93 ···8901 · Swiss IBAN",
            primaryAmount = "\$1,847.50", secondaryAmount = "CHF 1,680.42",
            iconTint = c.secCustodial, icon = Icons.Outlined.AccountBalance,
        ),
        AccountListRow(
            id = "savings", title = "Savings",
            subtitle = "CH93 ···5502 · 1.25% APY",
            primaryAmount = "\$952.50", secondaryAmount = "CHF 866.15",
            iconTint = c.secCustodial, icon = Icons.Outlined.AccountBalance, outlinedIcon = true,
        ),
    )
}
