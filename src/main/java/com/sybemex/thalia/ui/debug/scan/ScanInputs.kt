/*
 * Builds the input controls of the debug Scan screen and forwards every user action to
 * caller-supplied callbacks or to a ScanController. ScanSources shows a QR button and an NFC
 * button whose label, click target and enabled state depend on three NFC flags. ManualInput keeps
 * its own text in remembered state and passes the trimmed text to onResolve. FlowPanel reads the
 * controller's pending pay or withdraw context and picks one card to render. The shared idle flag
 * gates the actions that start a new scan or resolve.
 */
package com.sybemex.thalia.ui.debug.scan

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaTextField
import com.sybemex.thalia.platform.rememberClipboardService

// Inputs of the debug Scan screen: the QR/NFC source buttons,
// the manual-input box, and the panel for the active LNURL flow.

@Composable
internal fun ScanSources(
    nfcHasHardware: Boolean,
    nfcEnabled: Boolean,
    nfcReading: Boolean,
    idle: Boolean,
    onScanQr: () -> Unit,
    onOpenNfcSettings: () -> Unit,
    onTapNfc: () -> Unit,
) {
    Row(Modifier.fillMaxWidth()) {
        ThaliaButton(
            text = "Scan QR",
            onClick = onScanQr,
            modifier = Modifier.weight(1f),
            variant = ButtonVariant.Secondary,
            enabled = idle,
        )
        Spacer(Modifier.width(8.dp))
        // When NFC is off, the click opens settings and the button stays enabled even while not
        // idle, e.g. hardware=true, enabled=false, idle=false gives true && (true || false) =
        // true.
        ThaliaButton(
            text = tempNfcLabel(nfcHasHardware, nfcEnabled, nfcReading),
            onClick = if (nfcEnabled) onTapNfc else onOpenNfcSettings,
            modifier = Modifier.weight(1f),
            variant = ButtonVariant.Secondary,
            enabled = nfcHasHardware && (!nfcEnabled || idle),
        )
    }
}

/**
 * The order of the checks sets priority: missing hardware wins over the other flags, and "Tap
 * now…" shows only when hardware is present and NFC is enabled.
 */
private fun tempNfcLabel(hasHardware: Boolean, enabled: Boolean, reading: Boolean): String =
    when {
        !hasHardware -> "No NFC hardware"
        !enabled -> "Enable NFC"
        reading -> "Tap now…"
        else -> "Tap NFC"
    }

@Composable
internal fun ManualInput(
    idle: Boolean,
    onResolve: (String) -> Unit,
) {
    val clipboard = rememberClipboardService()
    // Held with remember, so the text survives recomposition but resets when ManualInput leaves
    // the composition.
    var text by remember { mutableStateOf("") }
    ThaliaTextField(
        value = text,
        onValueChange = { text = it },
        placeholder = "paste LNURL / invoice / address",
        keyboardType = KeyboardType.Uri,
    )
    Spacer(Modifier.height(8.dp))
    Row(Modifier.fillMaxWidth()) {
        // Input such as "  abc " is sent as "abc", and whitespace-only text keeps the button
        // disabled.
        ThaliaButton(
            text = "Resolve",
            onClick = { onResolve(text.trim()) },
            modifier = Modifier.weight(1f),
            enabled = idle && text.isNotBlank(),
        )
        Spacer(Modifier.width(8.dp))
        // Paste ignores idle and replaces the whole field; a null clipboard result clears it to
        // "".
        ThaliaButton(
            text = "Paste",
            onClick = { clipboard.pasteText { text = it.orEmpty() } },
            modifier = Modifier.weight(1f),
            variant = ButtonVariant.Ghost,
        )
    }
}

@Composable
internal fun FlowPanel(controller: ScanController, accounts: List<Account>) {
    // Copying to locals lets the when branches smart-cast these controller properties to non-null.
    val pay = controller.pay
    val withdraw = controller.withdraw
    // Pay is checked first, so it wins if both are set; when neither is set, nothing is rendered.
    when {
        pay != null -> LnurlPayCard(
            context = pay,
            accounts = accounts,
            busy = controller.busy,
            onRequestInvoice = controller::requestPayInvoice,
        )

        withdraw != null -> LnurlWithdrawCard(
            context = withdraw,
            accounts = accounts,
            busy = controller.busy,
            operation = controller.operation,
            receipt = controller.receipt,
            requestId = controller.requestId,
            onConfirm = controller::startWithdraw,
            onRefresh = controller::refreshWithdraw,
            onCheckReceive = controller::checkReceive,
        )
    }
}
