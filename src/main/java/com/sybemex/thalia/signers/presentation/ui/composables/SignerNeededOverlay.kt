/*
 * Shows the signer request UI that matches the state of a remembered signer request controller.
 * That state can mean nothing at all, an air-gapped signing dialog, or a bottom sheet for hardware
 * signers. The hardware sheet lists the request's candidate fingerprints and highlights those
 * already in the connected set. It runs a pair-and-unlock flow and forwards each ready signer's
 * root fingerprint hex to onSignerReady. Both branches report dismissal through onDismissed, and
 * the controller's state then decides what, if anything, stays on screen.
 */
package com.sybemex.thalia.signers.presentation.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.accounts.domain.models.fingerprintFromHex
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.Pill
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.protobuf.SignablePSBTTransport
import com.sybemex.thalia.protobuf.SignerNeeded
import com.sybemex.thalia.protobuf.SigningDeviceType
import com.sybemex.thalia.signers.presentation.stringsConfig
import com.sybemex.thalia.signers.presentation.rememberPairAndUnlockController
import com.sybemex.thalia.signers.presentation.rememberSignerRequestController
import com.sybemex.thalia.signers.presentation.SignerRequestController
import com.sybemex.thalia.signers.presentation.SignerRequestState
import com.sybemex.thalia.ui.airgap.AirgappedSignDialog

@Composable
fun SignerNeededOverlay() {
    val controller = rememberSignerRequestController()
    val state by controller.state.collectAsState()

    // Binding the state to s lets each branch read the smart-cast request fields, and the None
    // branch composes nothing, so the overlay leaves the screen once the controller's state
    // returns to None.
    when (val s = state) {
        SignerRequestState.None -> {}
        is SignerRequestState.AirGapped -> AirgappedSignerBranch(controller, s.request)
        is SignerRequestState.Hardware -> HardwareSignerSheet(controller, s.request, s.connectedFingerprints)
    }
}

/**
 * A ModalBottomSheet that runs the shared [rememberPairAndUnlockController] flow and hands
 * the ready signer to [SignerRequestController.onSignerReady]. Candidates that are already
 * connected are called out with a green "Available" badge.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HardwareSignerSheet(
    controller: SignerRequestController,
    request: SignerNeeded,
    connectedFingerprints: Set<String>,
) {
    val c = LocalThaliaColors.current
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Keyed on the candidate list, so the hex-to-fingerprint conversion runs again only when a new
    // request brings different candidates.
    val expectedFingerprints = remember(request.candidateFingerprints) {
        request.candidateFingerprints.map { fingerprintFromHex(it) }
    }
    val pairing = rememberPairAndUnlockController(expectedFingerprints)

    // Forward each signer the shared flow reports as ready to the request controller.
    LaunchedEffect(pairing) {
        // This collection runs while the sheet stays composed with the same pairing controller; if
        // a different controller is remembered, the effect restarts and collects from it instead.
        pairing.readySigner.collect { signer ->
            controller.onSignerReady(signer.device.rootFingerprintHex)
        }
    }

    // With threshold 3 and collected 1 the subtitle reads "1 of 3 signatures collected. Connect
    // any of these signers to continue."; a threshold of 1 or less gets the single-signer wording.
    val subtitle = if (request.threshold > 1) {
        "${request.collected} of ${request.threshold} signatures collected. " +
            "Connect any of these signers to continue."
    } else {
        "Connect your hardware signer to continue."
    }

    // A swipe-down or a tap on the scrim calls onDismissed; since skipPartiallyExpanded is set,
    // the sheet opens straight to full height.
    ModalBottomSheet(
        onDismissRequest = { controller.onDismissed() },
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = c.surface1,
        scrimColor = c.canvas.copy(alpha = 0.60f),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp)
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Column {
                Text(
                    "Hardware signer needed",
                    color = c.textPrimary,
                    style = MaterialTheme.typography.headlineLarge,
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    subtitle,
                    color = c.textSecondary,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }

            CandidateCard(request, connectedFingerprints)
            PairAndUnlockHost(pairing)
        }
    }
}

@Composable
private fun CandidateCard(request: SignerNeeded, connectedFingerprints: Set<String>) {
    // Candidates are lowercased here, and the connected fingerprints are used as given, so a
    // candidate matches whatever case it arrives in.
    val candidatesNormalized = remember(request.candidateFingerprints) {
        request.candidateFingerprints.map { it.lowercase() }
    }
    // If candidates are A and B and only A is connected, anyConnected is true and B's row is
    // dimmed; if none is connected, no row is dimmed.
    val anyConnected = connectedFingerprints.any { it in candidatesNormalized }

    ThaliaCard {
        request.candidateFingerprints.forEachIndexed { idx, fp ->
            val deviceType = request.candidateDeviceTypes.getOrElse(idx) {
                SigningDeviceType.SIGNING_DEVICE_TYPE_UNKNOWN
            }
            val isConnected = fp.lowercase() in connectedFingerprints
            CandidateRow(fp, deviceType, isConnected, dimmed = anyConnected && !isConnected)
            // Dividers go only between rows, so n candidates get n minus 1 dividers and a single
            // candidate gets none.
            if (idx < request.candidateFingerprints.size - 1) RowDivider()
        }
    }
}

@Composable
private fun CandidateRow(
    fingerprint: String,
    deviceType: SigningDeviceType,
    isConnected: Boolean,
    dimmed: Boolean,
) {
    val c = LocalThaliaColors.current
    // The 0.45 alpha fades only the non-connected colors; a connected row keeps its fixed success
    // colors.
    val tint = if (dimmed) 0.45f else 1f
    val pairingStrings = deviceType.stringsConfig()
    // Falls back to a generic label when the device type's strings give no model name, as can
    // happen for UNKNOWN.
    val deviceLabel = pairingStrings.modelName ?: "Hardware signer"

    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Pill(
            text = fingerprint,
            background = if (isConnected) c.success.copy(alpha = 0.18f) else c.navySoft.copy(alpha = tint),
            foreground = if (isConnected) c.success else c.linkInk.copy(alpha = tint),
        )
        // The weighted spacer takes up the free width, pushing the badge and the device label to
        // the row's end.
        Spacer(Modifier.weight(1f))
        if (isConnected) {
            Text(
                "Available",
                color = c.success,
                style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold),
                modifier = Modifier.padding(end = 8.dp),
            )
        }
        Text(
            deviceLabel,
            color = c.textTertiary.copy(alpha = tint),
            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
        )
    }
}

@Composable
private fun AirgappedSignerBranch(controller: SignerRequestController, request: SignerNeeded) {
    // Only the first candidate fingerprint goes to the dialog; if the request has no candidates,
    // nothing is shown and the state is left unchanged.
    val candidateFp = request.candidateFingerprints.firstOrNull() ?: return
    // The transport is fixed to UR, and whatever onSigned delivers is passed straight to
    // onSignerReady, the same entry point that the hardware path uses.
    AirgappedSignDialog(
        accountCode = request.accountCode,
        fingerprintHex = candidateFp,
        transport = SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_UR,
        onSigned = { controller.onSignerReady(it) },
        onDismiss = { controller.onDismissed() },
    )
}
