/*
 * Renders one transaction summary as a list row: a direction icon, a title and subtitle column,
 * and a signed amount with its unit. The isIncoming flag drives the icon, the tint, the title, the
 * amount colour and the sign. A pending transaction shows "Confirming" in place of its timestamp
 * and adds a warning badge whose text comes from badgeText. Theme colours and the user's balance
 * display setting are read from composition locals.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.domain.TransactionStatus
import com.sybemex.thalia.core.domain.TransactionSummary
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.util.bitcoinBalanceUnit
import com.sybemex.thalia.core.util.formatBalance
import com.sybemex.thalia.core.util.formatBitcoinBalance
import com.sybemex.thalia.core.util.formatTimestamp
import com.sybemex.thalia.platform.currentTimeMillis
import kotlin.math.abs

@Composable
fun TransactionRow(
    tx: TransactionSummary,
    accountName: String? = null,
    showRail: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val colors = LocalThaliaColors.current
    val formatter = LocalBalanceFormatter.current

    // The click modifier is added only when onClick is non-null, so rows without a handler get no
    // click handling or ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val direction = if (tx.isIncoming) Icons.Default.ArrowDownward else Icons.Default.ArrowUpward
        val tint = if (tx.isIncoming) colors.success else colors.warning
        // Receive/send arrow in a soft accent circle.
        CircleIcon(icon = direction, color = tint, size = 28.dp, iconSize = 14.dp, style = CircleIconStyle.Soft)

        // Weight 1f gives the text column all leftover width, which pushes the amount group to the
        // row's right edge.
        Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
            Text(
                text = if (tx.isIncoming) "Received" else "Sent",
                color = colors.textPrimary,
                style = MaterialTheme.typography.bodyLarge,
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The timestamp is treated as seconds and scaled to milliseconds for
                // formatTimestamp, so 60 becomes 60000.
                val time = if (tx.isPending) "Confirming"
                else formatTimestamp(tx.timestamp * 1000, currentTimeMillis())
                // With an account name the subtitle reads like "Savings · Confirming"; without one
                // it is just the time text.
                val subtitle = if (accountName != null) "$accountName · $time" else time
                Text(
                    text = subtitle,
                    color = colors.textTertiary,
                    style = MaterialTheme.typography.bodyMedium,
                )
                if (showRail) {
                    StatusPill(text = railLabelOf(tx.rail), variant = StatusPillVariant.Neutral)
                }
                // A pending transaction shows both "Confirming" in the subtitle and a badge with a
                // more specific state.
                if (tx.isPending) {
                    PendingBadge(badgeText(tx))
                }
            }
        }

        // Alpha 0.75 makes the amount softer than the full-strength tint used for the icon.
        val amountColor = if (tx.isIncoming) colors.success.copy(alpha = 0.75f)
        else colors.warning.copy(alpha = 0.75f)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            val sign = if (tx.isIncoming) "+" else "-"
            // The match ignores case and checks only the suffix, so "btc" and "LBTC" both take the
            // Bitcoin formatting path.
            val isBtcTx = tx.currency.uppercase().endsWith("BTC")
            // Format with the user's chosen Bitcoin denomination.
            val amountText = if (isBtcTx) {
                // The absolute value removes any stored sign, so the sign prefix alone shows
                // direction: an amount of -5 gives "-5" and not "--5".
                sign + formatBitcoinBalance(abs(tx.amount), formatter.currencyDisplay, true)
            } else {
                sign + formatBalance(abs(tx.amount), tx.currency)
            }
            val label = if (isBtcTx) {
                bitcoinBalanceUnit(formatter.currencyDisplay, true)
            } else {
                tx.currency
            }
            Text(
                text = amountText,
                color = amountColor,
                style = MaterialTheme.typography.bodyLarge,
            )
            // An empty unit is skipped, which avoids the 4dp spacer that spacedBy would put before
            // an empty Text.
            if (label.isNotEmpty()) {
                Text(
                    text = label,
                    color = amountColor,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

@Composable
private fun PendingBadge(text: String) {
    StatusPill(text = text, variant = StatusPillVariant.Warning)
}

/**
 * A confirmation depth wins over the status, so current 2 and target 6 give "2/6". With no depth,
 * the status maps to a label. COMPLETE and FAILED give an empty string. The when has no else
 * branch, so any new TransactionStatus value must be handled here before the code compiles.
 */
private fun badgeText(tx: TransactionSummary): String {
    tx.confirmingDepth?.let { return "${it.current}/${it.target}" }
    return when (tx.status) {
        TransactionStatus.PENDING -> "Pending"
        TransactionStatus.CONFIRMING -> "Confirming"
        TransactionStatus.TIMELOCKED -> "Timelocked"
        TransactionStatus.ACTION_REQUIRED -> "Ready to claim"
        TransactionStatus.COMPLETE, TransactionStatus.FAILED -> ""
    }
}
