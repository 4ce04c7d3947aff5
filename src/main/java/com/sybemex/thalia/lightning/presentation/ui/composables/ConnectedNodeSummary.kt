/*
 * Shows a summary screen for a Lightning node that has just been connected, inside a ThaliaScreen
 * titled "Connect Lightning Node". It stacks labelled rows for the alias, the shortened identity
 * pubkey, the network, the chain sync state and the send and receive liquidity, then a Done
 * button. Every row goes through the private SummaryRow helper, which draws InfoRow on a
 * card-shaped surface with default padding. The screen keeps no state of its own and is rebuilt
 * from the node passed in.
 */
package com.sybemex.thalia.lightning.presentation.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.ThaliaPadding
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.util.formatMsatAsBtc
import com.sybemex.thalia.core.util.middleTruncate
import com.sybemex.thalia.lightning.domain.models.ConnectedLightningNode

/**
 * Passed to middleTruncate as the head and tail lengths for the Identity row.
 */
private const val PUBKEY_HEAD = 10
private const val PUBKEY_TAIL = 10

/** Summary of the connected Lightning node: identity, chain sync state and liquidity. */
@Composable
fun ConnectedNodeSummary(
    node: ConnectedLightningNode,
    onDone: () -> Unit,
    onBack: () -> Unit,
) {
    val colors = LocalThaliaColors.current

    ThaliaScreen(title = "Connect Lightning Node", onBack = onBack, contentHorizontalPadding = 20.dp) {
        Spacer(Modifier.height(8.dp))
        Text(
            "Connected.",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.SemiBold,
            color = colors.textPrimary,
        )
        Spacer(Modifier.height(16.dp))

        // A blank alias skips both the row and its trailing spacer, so Identity becomes the first
        // row with no doubled gap.
        if (node.alias.isNotBlank()) {
            SummaryRow(label = "Node", value = node.alias)
            Spacer(Modifier.height(12.dp))
        }
        SummaryRow(
            label = "Identity",
            value = node.identityPubkey.middleTruncate(PUBKEY_HEAD, PUBKEY_TAIL),
        )
        // The spacer sits inside the check, before the row, so a blank network leaves a single 12
        // dp gap before Chain rather than two.
        if (node.network.isNotBlank()) {
            Spacer(Modifier.height(12.dp))
            SummaryRow(label = "Network", value = node.network)
        }
        Spacer(Modifier.height(12.dp))
        SummaryRow(
            label = "Chain",
            value = if (node.isSyncedToChain) "Synced" else "Not synced",
        )
        Spacer(Modifier.height(12.dp))
        // Outbound liquidity fills the "Can send" row and inbound liquidity fills "Can receive";
        // formatMsatAsBtc formats both millisatoshi amounts.
        SummaryRow(label = "Can send", value = formatMsatAsBtc(node.outboundLiquidityMsat))
        Spacer(Modifier.height(12.dp))
        SummaryRow(label = "Can receive", value = formatMsatAsBtc(node.inboundLiquidityMsat))

        // This warning uses the same isSyncedToChain flag as the Chain row, so it shows only when
        // that row reads "Not synced".
        if (!node.isSyncedToChain) {
            Spacer(Modifier.height(12.dp))
            Text(
                "This node is still catching up with the chain. Balances and payments " +
                    "may be unreliable until it is synced.",
                style = MaterialTheme.typography.bodySmall,
                color = colors.textTertiary,
            )
        }

        Spacer(Modifier.height(32.dp))
        ThaliaButton(
            text = "Done",
            onClick = onDone,
        )
    }
}

@Composable
private fun SummaryRow(label: String, value: String) {
    val colors = LocalThaliaColors.current
    InfoRow(
        label = label,
        value = value,
        modifier = Modifier.background(colors.surface2, cardShape),
        contentPadding = ThaliaPadding.Default,
    )
}
