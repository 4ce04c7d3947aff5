/*
 * Builds the Multisig 2-of-2 add-account sheet. A stateful wrapper owns a pair-and-unlock
 * controller and relays its phases to the caller, while a stateless body lays out the pairing
 * slot, an airgapped-import button, an optional error banner and the add button. The caller feeds
 * the result of pairing back in as pairedSigner, and the add button converts it to a SignerSpec
 * for onBuild.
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
import com.sybemex.thalia.accounts.presentation.AccountCreationStatus
import com.sybemex.thalia.accounts.presentation.models.PairedSigner
import com.sybemex.thalia.accounts.presentation.models.toSignerSpec
import com.sybemex.thalia.airgap.AirgappedExport
import com.sybemex.thalia.core.ui.composables.ErrorBanner
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.signers.domain.models.DevicePairingState
import com.sybemex.thalia.signers.presentation.rememberPairAndUnlockController
import com.sybemex.thalia.signers.presentation.ui.composables.PairAndUnlockHost
import com.sybemex.thalia.ui.airgap.AirgappedScanDialog

/**
 * Multisig 2-of-2: one key on this device, one on a hardware signer paired
 * through the pair+unlock flow hosted here.
 *
 * Pairing phases are forwarded to [onPairingPhase] while the content is shown;
 * [onPairingClosed] runs once that collection ends. [onBuild] receives the
 * paired signer as a [SignerSpec].
 */
@Composable
fun Multisig2of2Content(
    pairedSigner: PairedSigner?,
    onPairingPhase: (DevicePairingState) -> Unit,
    onPairingClosed: () -> Unit,
    status: AccountCreationStatus,
    onBuild: (SignerSpec) -> Unit,
    onErrorDismiss: () -> Unit,
    onAirgapScanned: (AirgappedExport) -> Unit,
) {
    val pairing =
        rememberPairAndUnlockController()
    // Keyed only on the controller, so collection starts once per controller instance and keeps
    // the onPairingPhase captured at launch; collect suspends until the flow ends or the effect is
    // cancelled on leaving composition, and finally runs onPairingClosed in either case.
    LaunchedEffect(pairing) {
        try {
            pairing.phase.collect(onPairingPhase)
        } finally {
            onPairingClosed()
        }
    }
    // The body gets the pairing host as a composable slot, so it holds no controller itself.
    Multisig2of2Body(
        pairedSigner = pairedSigner,
        status = status,
        onBuild = onBuild,
        onErrorDismiss = onErrorDismiss,
        onAirgapScanned = onAirgapScanned,
        pairing = { PairAndUnlockHost(pairing) },
    )
}

@Composable
fun Multisig2of2Body(
    pairedSigner: PairedSigner?,
    status: AccountCreationStatus,
    onBuild: (SignerSpec) -> Unit,
    onErrorDismiss: () -> Unit,
    onAirgapScanned: (AirgappedExport) -> Unit,
    pairing: @Composable () -> Unit,
) {
    // Local dialog flag, closed by default; it is kept with remember only.
    var airgapOpen by remember { mutableStateOf(false) }
    AddAccountSheetContent(
        title = "Multisig 2-of-2",
        subtitle =
            "One key on this device, one on a BitBox02 Nova, Ledger Nano X, or Trezor Safe 7",
    ) {
        pairing()
        Spacer(Modifier.height(16.dp))
        OutlinedButton(onClick = { airgapOpen = true }, modifier = Modifier.fillMaxWidth()) { Text("Import airgapped export") }
        // The banner appears only for Failed status; dismissal is left to the caller through
        // onErrorDismiss.
        if (status is AccountCreationStatus.Failed) {
            Spacer(Modifier.height(12.dp))
            ErrorBanner(
                message = "Something went wrong creating the account. Please try again.",
                title = "Couldn't add account",
                onDismiss = onErrorDismiss,
            )
        }
        Spacer(Modifier.height(24.dp))
        // Enabled only with a paired signer and no creation in progress: with no signer, or while
        // InProgress, it is disabled, but after Failed with a signer it is enabled again for a
        // retry.
        ThaliaButton(
            text = "Add Multisig 2-of-2",
            onClick = { pairedSigner?.let { onBuild(it.toSignerSpec()) } },
            enabled = pairedSigner != null && status !is AccountCreationStatus.InProgress,
        )
    }

    if (airgapOpen) {
        // Dismissing and scanning both close the dialog; on a scan the flag is cleared before the
        // export is forwarded.
        AirgappedScanDialog({ airgapOpen = false }) { export ->
            airgapOpen = false
            onAirgapScanned(export)
        }
    }
}
