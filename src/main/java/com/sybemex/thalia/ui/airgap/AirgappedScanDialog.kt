/*
 * Drives a two-step air-gapped import. A camera dialog passes each scanned QR frame string to
 * AirgappedScanner, whose callback updates the progress, error or result state held in
 * AirgappedScanDialog. A finished export with a non-empty root fingerprint goes straight to
 * onScanned. An export with an empty fingerprint switches the screen to a prompt where the user
 * types 8 hex characters, which are decoded to 4 bytes and copied into the export before it is
 * handed back. ScannerDialog, AnimatedFrameProgress and CameraPermissionDenied only render the
 * state they are given, and decodeFingerprint with hexNybble does the text-to-byte conversion for
 * the prompt.
 */
package com.sybemex.thalia.ui.airgap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.airgap.AirgappedExport
import com.sybemex.thalia.airgap.AirgappedScanResult
import com.sybemex.thalia.airgap.AirgappedScanner
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaQrScanner
import com.sybemex.thalia.platform.openAppSettings

/** Exact length of a hex master fingerprint. */
private const val FINGERPRINT_HEX_LENGTH = 8

/**
 * Modal that hands the camera off to the QR scanner, feeds the scanned
 * frames to [AirgappedScanner], and on success returns the decoded
 * [AirgappedExport] to the caller. If the scanned export does not carry
 * a master fingerprint, the user is prompted to type the 8-char hex
 * fingerprint manually before the export is handed back.
 */
@Composable
fun AirgappedScanDialog(
    onDismiss: () -> Unit,
    onScanned: (AirgappedExport) -> Unit,
) {
    // Remembered across recompositions and given to the scanner; Compose cancels this scope once
    // the dialog leaves composition.
    val scope = rememberCoroutineScope()

    // Live progress and the (potentially partial) decoded export awaiting
    // a manual-fingerprint confirmation.
    var progress by remember { mutableStateOf<AirgappedScanResult.Progress?>(null) }
    // Set by scanner errors and by camera failures; while non-null it replaces the viewfinder and
    // turns Cancel into Close.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Nothing here resets it to false, so the settings hint stays for the life of this
    // composition.
    var permissionDenied by remember { mutableStateOf(false) }
    // Final export; once it becomes non-null, onScanned fires and the camera and frame progress
    // are hidden.
    var scannedExport by remember { mutableStateOf<AirgappedExport?>(null) }
    // Export whose fingerprint was empty; while non-null, the prompt is shown instead of the
    // scanner dialog.
    var pendingFingerprintFor by remember { mutableStateOf<AirgappedExport?>(null) }

    // Created once per composition, so frames fed through consume accumulate in the same scanner;
    // its callback writes straight into the state above, which triggers recomposition.
    val scanner = remember {
        AirgappedScanner(scope) { result ->
            when (result) {
                is AirgappedScanResult.Progress -> progress = result
                is AirgappedScanResult.Done -> when {
                    // An empty fingerprint routes to manual entry instead of completing the scan.
                    result.export.rootFingerprint.isNotEmpty() -> scannedExport = result.export
                    else -> pendingFingerprintFor = result.export
                }
                is AirgappedScanResult.Error -> errorMessage = result.message
            }
        }
    }

    // Keyed on the export, so onScanned runs once for each new non-null value and not on other
    // recompositions; dismissing the dialog is left to the caller.
    LaunchedEffect(scannedExport) { scannedExport?.let(onScanned) }

    // Cancelling the prompt dismisses the whole flow. On confirm, the fingerprint bytes are copied
    // into the pending export, which becomes scannedExport and fires the effect above; the pending
    // value is cleared afterwards.
    pendingFingerprintFor?.let { partial ->
        FingerprintPromptDialog(
            partial = partial,
            onCancel = onDismiss,
            onConfirm = { fp ->
                scannedExport = pendingFingerprintFor!!.copy(rootFingerprint = fp)
                pendingFingerprintFor = null
            },
        )
        // Skipping ScannerDialog here removes the camera composable from composition while the
        // prompt is up.
        return
    }

    // Camera frames go into the remembered scanner, and camera failures share the error display
    // with scan errors.
    ScannerDialog(
        progress = progress,
        errorMessage = errorMessage,
        permissionDenied = permissionDenied,
        scannedExport = scannedExport,
        onDismiss = onDismiss,
        onFrame = { scanner.consume(it) },
        onCameraFailure = { errorMessage = it },
        onPermissionDenied = { permissionDenied = true },
    )
}

/**
 * Stateless: everything shown is derived from the parameters, and user actions are reported only
 * through the callbacks.
 */
@Composable
private fun ScannerDialog(
    progress: AirgappedScanResult.Progress?,
    errorMessage: String?,
    permissionDenied: Boolean,
    scannedExport: AirgappedExport?,
    onDismiss: () -> Unit,
    onFrame: (String) -> Unit,
    onCameraFailure: (String) -> Unit,
    onPermissionDenied: () -> Unit,
) {
    val colors = LocalThaliaColors.current

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            if (errorMessage != null) {
                // With an error showing, the live scanner is not mounted, so the only action is
                // Close; both buttons call onDismiss.
                ThaliaButton(text = "Close", onClick = onDismiss)
            } else {
                TextButton(onClick = onDismiss) { Text("Cancel") }
            }
        },
        title = { Text("Scan air-gapped wallet") },
        text = {
            Column {
                Text(
                    text = "Show the xpub QR code from your air-gapped device. " +
                        "Hold steady — animated codes are read automatically as their frames cycle.",
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(12.dp))

                // Square viewfinder area holding the scanner or its status.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(16.dp))
                        .background(colors.canvas),
                    contentAlignment = Alignment.Center,
                ) {
                    // Branch order sets priority: denied permission beats an error, and an error
                    // beats the live scanner. Once an export is set and neither of the others
                    // applies, no branch matches and the box stays empty.
                    when {
                        permissionDenied -> CameraPermissionDenied()
                        errorMessage != null -> Text(
                            text = errorMessage,
                            color = colors.error,
                            modifier = Modifier.padding(16.dp),
                        )
                        // The scanner is mounted only while no export exists, so it leaves
                        // composition as soon as a scan completes.
                        scannedExport == null -> ThaliaQrScanner(
                            paused = false,
                            onFrame = onFrame,
                            onCameraFailure = onCameraFailure,
                            onPermissionDenied = onPermissionDenied,
                        )
                    }
                }

                // Progress is hidden once the export is set, even though the last Progress value
                // is still kept.
                if (progress != null && scannedExport == null) {
                    Spacer(Modifier.height(12.dp))
                    AnimatedFrameProgress(progress.received, progress.expected)
                }
            }
        },
    )
}

/**
 * Public and stateless; its button opens the app's system settings through openAppSettings.
 */
@Composable
fun CameraPermissionDenied() {
    val colors = LocalThaliaColors.current
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Camera access is off. Enable it in settings to scan your air-gapped device.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(12.dp))
        ThaliaButton(text = "Open settings", onClick = { openAppSettings() })
    }
}

/**
 * Collects the missing master fingerprint; onConfirm receives 4 decoded bytes and is called only
 * when decoding succeeds.
 */
@Composable
private fun FingerprintPromptDialog(
    partial: AirgappedExport,
    onCancel: () -> Unit,
    onConfirm: (ByteArray) -> Unit,
) {
    // Holds the input after whitespace and separators are stripped. It has no length cap, so
    // Confirm stays disabled until exactly 8 characters remain.
    var input by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    val colors = LocalThaliaColors.current

    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            ThaliaButton(
                text = "Confirm",
                enabled = input.length == FINGERPRINT_HEX_LENGTH,
                onClick = {
                    try {
                        // The length is already 8 whenever the button is enabled, so failures here
                        // come from non-hex characters, which the input filter lets through;
                        // onConfirm is skipped on failure.
                        val bytes = decodeFingerprint(input)
                        onConfirm(bytes)
                    } catch (e: IllegalArgumentException) {
                        // The message stays visible until the next edit clears it.
                        error = e.message ?: "invalid hex"
                    }
                },
            )
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text("Cancel") }
        },
        title = { Text("Enter master fingerprint") },
        text = {
            Column {
                Text(
                    text = "The scanned QR didn't include a master fingerprint. " +
                        "Type the 8-character hex value shown on your device (e.g. \"73C5DA0F\").",
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(4.dp))
                // Only the first 20 characters of the xpub are shown, so the user can match the
                // prompt to the scanned key.
                Text(
                    text = "Xpub: ${partial.xpub.take(20)}…",
                    color = colors.textTertiary,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(12.dp))
                // Each edit strips whitespace, ':' and '-', so "a1:b2-c3 d4" becomes "a1b2c3d4"
                // and enables Confirm. The upper-case keyboard is only a hint, and lower case
                // still decodes.
                OutlinedTextField(
                    value = input,
                    onValueChange = {
                        input = it
                            .filter { ch -> !ch.isWhitespace() }
                            // Drop separators such as ':' and '-'.
                            .filter { ch -> ch != ':' && ch != '-' }
                        error = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Master fingerprint") },
                    supportingText = error?.let { { Text(it) } },
                    isError = error != null,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Characters,
                    ),
                    singleLine = true,
                )
            }
        },
    )
}

/**
 * The ratio guards against a zero expected count: 3 of 12 gives 0.25, and 0 expected shows an
 * empty bar.
 */
@Composable
private fun AnimatedFrameProgress(received: Int, expected: Int) {
    val colors = LocalThaliaColors.current
    Column {
        Text(
            text = "Frames received: $received of $expected",
            color = colors.textTertiary,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(4.dp))
        LinearProgressIndicator(
            progress = { if (expected > 0) received.toFloat() / expected else 0f },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Byte-wise hex → bytes for the 8-char fingerprint field. Rejects any
 * string that isn't exactly 8 hex chars (case-insensitive).
 */
private fun decodeFingerprint(hex: String): ByteArray {
    // Checked again here so the decoder stands alone; a wrong length throws the same exception
    // type the caller catches.
    require(hex.length == FINGERPRINT_HEX_LENGTH) { "fingerprint must be exactly 8 hex characters" }
    // Two hex characters per byte, so 8 characters give 4 bytes.
    val out = ByteArray(FINGERPRINT_HEX_LENGTH / 2)
    for (i in out.indices) {
        val hi = hexNybble(hex[i * 2])
        val lo = hexNybble(hex[i * 2 + 1])
        // The high nybble is shifted left by 4 and joined with the low one: 'A','1' gives 10 shl 4
        // or 1 = 161, which is stored as the signed byte -95.
        out[i] = ((hi shl 4) or lo).toByte()
    }
    return out
}

/**
 * Maps one hex digit to 0..15 in either case; anything else throws IllegalArgumentException, which
 * the prompt shows as its error.
 */
private fun hexNybble(c: Char): Int = when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("invalid hex character '$c'")
}
