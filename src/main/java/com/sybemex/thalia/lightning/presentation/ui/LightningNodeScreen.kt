/*
 * Draws one step of a node-connection flow from the given UiState and reports user actions back as
 * UiEvents through sendEvent. The step in the state picks the body: Scan, Parsing, Confirm,
 * Connecting or Connected. This screen never changes the step itself; it only sends events, so
 * whoever owns uiState moves the flow forward. An error in the state is drawn as a dialog on top
 * of whichever body is showing. The private bodies near the end use the same screen title and top
 * padding, so the progress and confirm steps share one header.
 */
package com.sybemex.thalia.lightning.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaPadding
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.QrScannerScreen
import com.sybemex.thalia.core.ui.composables.CenteredProgress
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.lightning.presentation.LightningNodeScreenContract
import com.sybemex.thalia.lightning.presentation.ui.composables.ConnectedNodeSummary

/** Connect-a-Lightning-node flow: scan → confirm → connecting → connected. */
@Composable
fun LightningNodeScreen(
    uiState: LightningNodeScreenContract.UiState,
    sendEvent: (LightningNodeScreenContract.Events.UiEvents) -> Unit,
    onBack: () -> Unit,
) {
    // Binding the step to a val lets the Confirm and Connected branches smart-cast it and read
    // their connector or node.
    when (val step = uiState.step) {
        LightningNodeScreenContract.UiState.Step.Scan ->
            QrScannerScreen(
                onResult = remember(sendEvent) {
                    { v -> sendEvent(LightningNodeScreenContract.Events.UiEvents.Scanned(v)) }
                },
                onBack = onBack,
            )

        // Parsing and Connecting both use ProgressBody and differ only in the caption, and back
        // stays available during both.
        LightningNodeScreenContract.UiState.Step.Parsing ->
            ProgressBody("Reading connector…", onBack)

        is LightningNodeScreenContract.UiState.Step.Confirm ->
            ConfirmBody(
                mailboxAddr = step.connector.mailboxAddr,
                label = step.connector.label,
                pairingPhrase = step.connector.pairingPhrase,
                onConnect = remember(sendEvent) {
                    { sendEvent(LightningNodeScreenContract.Events.UiEvents.ConnectConfirmed) }
                },
                onRescan = remember(sendEvent) {
                    { sendEvent(LightningNodeScreenContract.Events.UiEvents.Rescan) }
                },
                onBack = onBack,
            )

        LightningNodeScreenContract.UiState.Step.Connecting ->
            ProgressBody("Connecting…", onBack)

        is LightningNodeScreenContract.UiState.Step.Connected ->
            ConnectedNodeSummary(
                node = step.node,
                onDone = remember(sendEvent) {
                    { sendEvent(LightningNodeScreenContract.Events.UiEvents.DoneTapped) }
                },
                onBack = onBack,
            )
    }

    // This sits after the when, so the dialog overlays the current step rather than replacing it,
    // and a null error shows nothing. Dismissing outside and tapping OK send the same
    // ErrorDismissed event, so clearing the error is left to the owner of uiState.
    uiState.error?.let { err ->
        AlertDialog(
            onDismissRequest = remember(sendEvent) {
                { sendEvent(LightningNodeScreenContract.Events.UiEvents.ErrorDismissed) }
            },
            confirmButton = {
                TextButton(onClick = remember(sendEvent) {
                    { sendEvent(LightningNodeScreenContract.Events.UiEvents.ErrorDismissed) }
                }) { Text("OK") }
            },
            title = { Text("Couldn't connect") },
            text = {
                Text(
                    when (err) {
                        // Each ConnectError value maps to fixed user-facing text, and no detail
                        // from the underlying failure is shown.
                        LightningNodeScreenContract.ConnectError.UnsupportedConnector ->
                            "Unsupported connector type."
                        LightningNodeScreenContract.ConnectError.InvalidConnector ->
                            "Couldn't read that connector. Try again."
                        LightningNodeScreenContract.ConnectError.ConnectionFailed ->
                            "Couldn't connect. Check the pairing and try again."
                    },
                )
            },
        )
    }
}

/**
 * Always shows the connector's relay address. The session label and pairing phrase appear only
 * when they are non-blank, so an empty or whitespace-only value drops its whole row. Connect and
 * Scan again only forward to the callbacks.
 */
@Composable
private fun ConfirmBody(
    mailboxAddr: String,
    label: String,
    pairingPhrase: String,
    onConnect: () -> Unit,
    onRescan: () -> Unit,
    onBack: () -> Unit,
) {
    val c = LocalThaliaColors.current
    ThaliaScreen(title = "Connect Lightning Node", onBack = onBack, contentTopPadding = 20.dp) {
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Connect this Lightning node?",
            style = MaterialTheme.typography.titleLarge,
            color = c.textPrimary,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(16.dp))
        InfoRow(
            label = "Relay",
            value = mailboxAddr,
            modifier = Modifier.background(c.surface2, cardShape),
            contentPadding = ThaliaPadding.Default,
        )
        // The spacer sits inside the if, so an omitted row leaves no extra 12.dp gap.
        if (label.isNotBlank()) {
            Spacer(Modifier.height(12.dp))
            InfoRow(
                label = "Session",
                value = label,
                modifier = Modifier.background(c.surface2, cardShape),
                contentPadding = ThaliaPadding.Default,
            )
        }
        if (pairingPhrase.isNotBlank()) {
            Spacer(Modifier.height(12.dp))
            // PhraseBox stacks the label above the value at full width instead of using an
            // InfoRow.
            PhraseBox(label = "Pairing phrase", value = pairingPhrase)
        }
        Spacer(Modifier.height(12.dp))
        Text(
            text = "Thalia connects to your node and adds it as a non-custodial Lightning account.",
            style = MaterialTheme.typography.bodySmall,
            color = c.textTertiary,
        )
        Spacer(Modifier.height(32.dp))
        ThaliaButton(text = "Connect", onClick = onConnect)
        Spacer(Modifier.height(12.dp))
        ThaliaButton(text = "Scan again", onClick = onRescan, variant = ButtonVariant.Secondary)
    }
}

/**
 * Takes the same title and top padding as ConfirmBody, so moving between the progress and confirm
 * steps doesn't shift the header.
 */
@Composable
private fun ProgressBody(title: String, onBack: () -> Unit) {
    ThaliaScreen(title = "Connect Lightning Node", onBack = onBack, contentTopPadding = 20.dp) {
        CenteredProgress(title)
    }
}

/**
 * A full-width card with the label in the secondary colour above the value in the primary colour.
 * It uses the same surface2 and cardShape background as the InfoRows so it matches them.
 */
@Composable
private fun PhraseBox(label: String, value: String) {
    val c = LocalThaliaColors.current
    // The background is applied before the padding, so the 16.dp inset falls inside the coloured
    // card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(c.surface2, cardShape)
            .padding(16.dp),
    ) {
        Text(label, style = MaterialTheme.typography.bodyMedium, color = c.textSecondary)
        Spacer(Modifier.height(6.dp))
        Text(value, style = MaterialTheme.typography.bodyMedium, color = c.textPrimary)
    }
}
