/*
 * Drives an air-gapped PSBT signing flow in two dialogs: it first shows the unsigned PSBT as one
 * or more QR frames, then opens a camera scanner to read the signed result back. All state lives
 * in AirgappedSignDialog and is passed down, and the child dialogs report back only through
 * callbacks. A signer object both encodes the outgoing frames and consumes the scanned ones. Its
 * result callback updates the progress and error state, and any other result completes the flow.
 * The shown code only moves from the display phase to the scan phase, through the Continue button.
 */
package com.sybemex.thalia.ui.airgap

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.airgap.AirgappedPSBTSigner
import com.sybemex.thalia.airgap.AirgappedSignResult
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaFilterChip
import com.sybemex.thalia.core.ui.composables.ThaliaQrScanner
import com.sybemex.thalia.protobuf.SignablePSBTTransport
import io.github.alexzhirkevich.qrose.rememberQrCodePainter
import kotlinx.coroutines.delay

/**
 * Display shows the outgoing frames and ScanBack runs the camera; nothing shown here switches back
 * to Display.
 */
private enum class SignPhase { Display, ScanBack }

/** @param transport the transport the signer prefers. The user may switch
 *  between them freely; this only picks the initial selection.
 */
@Composable
fun AirgappedSignDialog(
    accountCode: String,
    fingerprintHex: String,
    transport: SignablePSBTTransport,
    onSigned: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The scope is handed to the signer, so any work the signer launches in it is cancelled when
    // this dialog leaves the composition.
    val scope = rememberCoroutineScope()
    // Flipping this swaps which dialog the when below composes, so the display dialog and its
    // animation loop are removed entirely during scan-back.
    var phase by remember { mutableStateOf(SignPhase.Display) }
    // Empty means encoding has not delivered yet, which makes the display dialog show its
    // placeholder and disables Continue.
    var frames by remember { mutableStateOf<List<String>>(emptyList()) }
    // A single error slot is shared by encoding and scanning, so each step that starts a phase
    // clears it first: the encoding effect, onScanBack and onRetry.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Null until the signer reports its first Progress; a retry sets it back to null so the bar
    // disappears until the new signer reports.
    var scanProgress by remember { mutableStateOf<AirgappedSignResult.Progress?>(null) }
    /** Set when camera permission is denied. */
    var permissionDenied by remember { mutableStateOf(false) }
    // Bumping this recreates the signer so a failed scan can be retried.
    var scanAttempt by remember { mutableStateOf(0) }
    /** The selected display transport — defaults to the signer's preference, but
     *  the user can switch between UR and BBQr at any time. Switching re-runs
     *  encoding, which repopulates [frames]. */
    var selectedTransport by remember { mutableStateOf(transport.orDefaultSigningTransport()) }

    // The signer is rebuilt only when scanAttempt changes, for example from 0 to 1 after "Scan
    // again". Its callback maps Progress to scanProgress and Error to errorMessage, and treats
    // every other result as success, reporting fingerprintHex rather than any signed data through
    // onSigned.
    val signer = remember(scanAttempt) {
        AirgappedPSBTSigner(accountCode, scope) { result ->
            when (result) {
                is AirgappedSignResult.Progress ->
                    scanProgress = result
                is AirgappedSignResult.Error ->
                    errorMessage = result.message
                else ->
                    onSigned(fingerprintHex)
            }
        }
    }

    // Encode the unsigned PSBT into QR frames when the dialog opens, and again
    // whenever the user switches transports.
    LaunchedEffect(selectedTransport) {
        // Clearing first makes the dialog show "Preparing…" and disables Continue while the new
        // transport encodes, and it drops an earlier encoding error so that error cannot hide the
        // new frames.
        frames = emptyList()
        errorMessage = null
        // The result comes back through callbacks rather than a return value: onFrames or onError
        // writes state, and that write recomposes the dialog.
        signer.encodeFrames(
            transport = selectedTransport,
            onFrames = { encoded -> frames = encoded },
            onError = { reason -> errorMessage = reason },
        )
    }

    when (phase) {
        // Switching the chip only changes selectedTransport, which restarts the encoding effect
        // above.
        SignPhase.Display -> PSBTDisplayDialog(
            frames = frames,
            errorMessage = errorMessage,
            transport = selectedTransport,
            onTransportChange = { selectedTransport = it },
            onScanBack = {
                errorMessage = null
                phase = SignPhase.ScanBack
            },
            onDismiss = onDismiss,
        )
        // onFrame is bound to whichever signer is current, so after a retry the recomposed dialog
        // passes the new instance's consume.
        SignPhase.ScanBack -> PSBTScanBackDialog(
            progress = scanProgress,
            errorMessage = errorMessage,
            permissionDenied = permissionDenied,
            onFrame = signer::consume,
            onCameraFailure = { reason -> errorMessage = reason },
            onPermissionDenied = { permissionDenied = true },
            onRetry = {
                errorMessage = null
                scanProgress = null
                scanAttempt += 1
            },
            onDismiss = onDismiss,
        )
    }
}

/** Keeps BBQr when it was requested; any other transport falls back to UR. */
private fun SignablePSBTTransport.orDefaultSigningTransport(): SignablePSBTTransport =
    when (this) {
        // BBQR maps to BBQR, and every other value of the enum becomes UR.
        SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_BBQR ->
            SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_BBQR
        else -> SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_UR
    }

/**
 * Animated QR display with a UR/BBQr chooser. Animates through frames at
 * [QR_FRAME_INTERVAL_MS] until the user clicks "Continue" to switch to scan-back.
 */
@Composable
private fun PSBTDisplayDialog(
    frames: List<String>,
    errorMessage: String?,
    transport: SignablePSBTTransport,
    onTransportChange: (SignablePSBTTransport) -> Unit,
    onScanBack: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Local to the display dialog, so the scan phase never sees it.
    var frameIndex by remember { mutableStateOf(0) }
    val colors = LocalThaliaColors.current

    // Reset to frame 0 whenever the frame list changes (new encoding kicked off).
    LaunchedEffect(frames) {
        // The reset runs before the size check, so a new list with one frame or none still starts
        // at index 0.
        frameIndex = 0
        // With zero or one frame there is nothing to animate. With an empty list, the modulo below
        // would divide by zero.
        if (frames.size <= 1) return@LaunchedEffect
        while (true) {
            // This loop ends only when the effect is cancelled, which happens when frames changes
            // or the dialog leaves the composition.
            delay(QR_FRAME_INTERVAL_MS)
            // The index wraps around: with 4 frames it runs 0, 1, 2, 3, 0 and so on.
            frameIndex = (frameIndex + 1) % frames.size
        }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Sign PSBT") },
        text = {
            Column {
                Text(
                    "Scan this code with your air-gapped signer, approve the transaction on the device, then tap Continue to scan the signed result back.",
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                ) {
                    ThaliaFilterChip(
                        label = "UR",
                        selected = transport == SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_UR,
                        onClick = { onTransportChange(SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_UR) },
                    )
                    ThaliaFilterChip(
                        label = "BBQr",
                        selected = transport == SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_BBQR,
                        onClick = { onTransportChange(SignablePSBTTransport.SIGNABLE_PSBT_TRANSPORT_BBQR) },
                    )
                }
                Spacer(Modifier.height(12.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(16.dp))
                        .background(colors.canvas),
                    contentAlignment = Alignment.Center,
                ) {
                    // An error takes priority over frames, and frames take priority over the
                    // placeholder, so an error still shows even if frames were also set.
                    when {
                        // Encoding failed — show the reason instead of a code.
                        errorMessage != null ->
                            Text(errorMessage, color = colors.error, modifier = Modifier.padding(16.dp))
                        frames.isNotEmpty() -> {
                            // QR codes must be drawn dark-on-light to scan reliably, so
                            // the code gets its own white quiet zone regardless of theme.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.White),
                                contentAlignment = Alignment.Center,
                            ) {
                                Image(
                                    painter = rememberQrCodePainter(frames[frameIndex.coerceIn(0, frames.size - 1)]),
                                    contentDescription = "PSBT QR",
                                    modifier = Modifier.fillMaxSize().padding(8.dp),
                                )
                            }
                        }
                        else -> Text("Preparing transaction…", color = colors.textTertiary)
                    }
                }
                // The counter appears only for animated codes and is shown 1-based, so frameIndex
                // 0 of 3 frames reads "Frame 1 of 3".
                if (frames.size > 1) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "Frame ${frameIndex + 1} of ${frames.size} — hold the device steady",
                        color = colors.textTertiary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
        confirmButton = {
            ThaliaButton(
                "Continue",
                onClick = onScanBack,
                enabled = frames.isNotEmpty() && errorMessage == null,
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
    )
}

/**
 * Live camera scanner for the signed PSBT QR returned by the signer. Scanned
 * frames are passed on through [onFrame].
 */
@Composable
private fun PSBTScanBackDialog(
    progress: AirgappedSignResult.Progress?,
    errorMessage: String?,
    permissionDenied: Boolean,
    onFrame: (String) -> Unit,
    onCameraFailure: (String) -> Unit,
    onPermissionDenied: () -> Unit,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Tapping outside the dialog always dismisses it. The Cancel button is hidden while an error
    // is shown, which leaves "Scan again" as the action inside the box.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Scan signed PSBT") },
        text = {
            Column {
                Text(
                    "Show the signed QR code from your air-gapped device. Animated codes are read automatically as their frames cycle.",
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(12.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(16.dp))
                        .background(colors.canvas),
                    contentAlignment = Alignment.Center,
                ) {
                    when {
                        // This branch is checked first, and the shown code only ever sets
                        // permissionDenied to true. Once the permission is denied, this dialog
                        // never shows the scanner again, even if there is an error.
                        permissionDenied -> CameraPermissionDenied()
                        errorMessage != null -> Column(
                            modifier = Modifier.padding(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = errorMessage,
                                color = colors.error,
                                textAlign = TextAlign.Center,
                            )
                            Spacer(Modifier.height(20.dp))
                            // onRetry clears the error and bumps the signer key, so the next
                            // composition reaches the scanner branch again with a fresh signer.
                            ThaliaButton("Scan again", onClick = onRetry)
                        }
                        else -> ThaliaQrScanner(
                            paused = false,
                            onFrame = onFrame,
                            onCameraFailure = onCameraFailure,
                            onPermissionDenied = onPermissionDenied,
                        )
                    }
                }
                // The last progress stays visible under an error until a retry sets it back to
                // null.
                if (progress != null) {
                    Spacer(Modifier.height(12.dp))
                    SignFrameProgress(received = progress.received, expected = progress.expected)
                }
            }
        },
        confirmButton = {
            if (errorMessage == null) {
                TextButton(onClick = onDismiss) { Text("Cancel") }
            }
        },
    )
}

@Composable
private fun SignFrameProgress(received: Int, expected: Int) {
    val colors = LocalThaliaColors.current
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "Frames received: $received of $expected",
                color = colors.textTertiary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.height(4.dp))
        // Received 3 of 8 expected gives 0.375. An expected count of 0 gives 0 instead of a NaN or
        // infinite ratio. The lambda form reads the value when the bar draws.
        LinearProgressIndicator(
            progress = { if (expected > 0) received.toFloat() / expected.toFloat() else 0f },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * At 300 ms per frame, a 10-frame code cycles in about 3 seconds.
 */
private const val QR_FRAME_INTERVAL_MS = 300L
