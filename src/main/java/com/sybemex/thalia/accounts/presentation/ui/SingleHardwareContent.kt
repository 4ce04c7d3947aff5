/*
 * Builds the sheet for adding an account backed by one hardware signer, which is either paired
 * live through a device controller or imported from an airgapped scan. SingleHardwareContent owns
 * the pairing controller, passes each pairing phase up to its caller, and gives SingleHardwareBody
 * a slot that renders the pairing host. The body keeps only the dialog-open flag. Its confirm
 * button stays disabled until the caller supplies a paired signer. Airgapped exports go straight
 * to the caller without being turned into a spec here.
 */
package com.sybemex.thalia.accounts.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.accounts.domain.models.SignerSpec
import com.sybemex.thalia.accounts.presentation.models.PairedSigner
import com.sybemex.thalia.accounts.presentation.models.toSignerSpec
import com.sybemex.thalia.airgap.AirgappedExport
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.signers.domain.models.DevicePairingState
import com.sybemex.thalia.signers.presentation.rememberPairAndUnlockController
import com.sybemex.thalia.signers.presentation.ui.composables.PairAndUnlockHost
import com.sybemex.thalia.ui.airgap.AirgappedScanDialog

@Composable
fun SingleHardwareContent(
    name: String,
    pairedSigner: PairedSigner?,
    onPairingPhase: (DevicePairingState) -> Unit,
    onPairingClosed: () -> Unit,
    onConfirmed: (name: String, spec: SignerSpec) -> Unit,
    onAirgapScanned: (AirgappedExport) -> Unit,
) {
    val controller = rememberPairAndUnlockController()
    // Keyed on the controller, so collection restarts only when a different controller is
    // remembered, and leaving composition cancels it.
    LaunchedEffect(controller) {
        try {
            controller.phase.collect { onPairingPhase(it) }
        } finally {
            // Runs on cancellation as well as on normal completion of the phase flow, so the
            // caller always hears that the pairing UI closed.
            onPairingClosed()
        }
    }
    SingleHardwareBody(
        name = name,
        pairedSigner = pairedSigner,
        onConfirmed = onConfirmed,
        onAirgapScanned = onAirgapScanned,
        pairing = { PairAndUnlockHost(controller) },
    )
}

/** Sheet body; [pairing] renders the device pairing section. */
@Composable
fun SingleHardwareBody(
    name: String,
    pairedSigner: PairedSigner?,
    onConfirmed: (name: String, spec: SignerSpec) -> Unit,
    onAirgapScanned: (AirgappedExport) -> Unit,
    pairing: @Composable () -> Unit,
) {
    var airgapOpen by remember { mutableStateOf(false) }

    AddAccountSheetContent(
        title = name,
        subtitle = "Connect a BitBox02 Nova, Ledger Nano X, or Trezor Safe 7",
    ) {
        pairing()

        Spacer(Modifier.height(16.dp))
        OutlinedButton(
            onClick = { airgapOpen = true },
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Import airgapped export") }

        Spacer(Modifier.height(24.dp))

        // With name "Savings" and no signer, the button reads "Add Savings" and is disabled. Once
        // paired with account name "Vault", it reads "Add Vault" and confirms with "Vault", not
        // with name.
        val displayName = pairedSigner?.accountName ?: name
        ThaliaButton(
            text = "Add $displayName",
            onClick = {
                pairedSigner?.let { onConfirmed(it.accountName, it.toSignerSpec()) }
            },
            enabled = pairedSigner != null,
        )
    }

    // The dialog sits outside the sheet content. A successful scan clears the flag before
    // forwarding the export, so the dialog closes whatever the caller does next.
    if (airgapOpen) {
        AirgappedScanDialog(
            onDismiss = { airgapOpen = false },
            onScanned = {
                airgapOpen = false
                onAirgapScanned(it)
            },
        )
    }
}
