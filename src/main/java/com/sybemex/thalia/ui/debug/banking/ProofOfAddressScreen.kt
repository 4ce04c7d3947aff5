/*
 * Runs the proof-of-address step of a banking flow: the user taps a drop zone, picks a document
 * through the injected picker, and the chosen file is size-checked, put through a timed upload,
 * then passed to the caller. The three remembered state values (in-flight flag, status label,
 * error) are written by the upload coroutine and read by both the screen scaffold and
 * UploadDropZone. While a pick or upload is running, taps are ignored and the skip action is
 * hidden. Failures and oversize files surface as the scaffold's error text, and a cancelled pick
 * clears the busy state silently.
 */
package com.sybemex.thalia.ui.debug.banking

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FileUpload
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaPadding
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CheckRow
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.platform.FilePicker
import com.sybemex.thalia.platform.FilePickerSpec
import com.sybemex.thalia.platform.PickedFile
import com.sybemex.thalia.platform.rememberFilePicker

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Equals 10 × 1024 × 1024 = 10,485,760 bytes; the check is strictly greater-than, so a file of
 * exactly this size is accepted.
 */
private const val UPLOAD_MAX_BYTES: Long = 10L * 1024 * 1024

/**
 * Passed to the picker as its MIME filter, so only these four types can be chosen in the first
 * place.
 */
private val acceptedDocMimeTypes = listOf(
    "image/png",
    "image/jpeg",
    "image/heic",
    "application/pdf",
)

/**
 * Proof-of-address step: an upload zone backed by a [FilePicker]
 * (image / heic / pdf) and a checklist of accepted document types.
 *
 * While no upload is running, a ghost "I'll do this later" CTA lets the
 * user skip the document step.
 *
 * The picker defaults to [rememberFilePicker].
 */
@Composable
fun ProofOfAddressScreen(
    onUploaded: (PickedFile) -> Unit,
    onSkip: () -> Unit,
    onBack: () -> Unit,
    picker: FilePicker = rememberFilePicker(),
) {
    val colors = LocalThaliaColors.current
    val scope = rememberCoroutineScope()
    // Drives the drop zone spinner, disables its click and hides the skip CTA; every exit path of
    // the upload coroutine resets it to false.
    var inFlight by remember { mutableStateOf(false) }
    // Progress text shown in the drop zone while busy; null makes the zone fall back to its
    // generic uploading label.
    var statusLabel by remember { mutableStateOf<String?>(null) }
    // Cleared at the start of each attempt so an old message does not linger once the user
    // retries.
    var error by remember { mutableStateOf<String?>(null) }
    // Display-only labels for the checklist; they play no part in the MIME filter.
    val accepted = listOf(
        "Utility bill (electricity, gas, water)",
        "Bank or credit-card statement",
        "Rental agreement / lease",
        "Government letter",
    )

    // Ignored while an upload is already running; any failure is shown as the screen error.
    fun startUpload() {
        // Second guard besides the disabled clickable, so a tap arriving before recomposition
        // cannot start a parallel pick.
        if (inFlight) return
        error = null
        scope.launch {
            inFlight = true
            statusLabel = "Opening picker…"
            try {
                val picked = picker.pick(
                    FilePickerSpec(mimeTypes = acceptedDocMimeTypes),
                )
                // A null pick means the user dismissed the picker, so the busy state is undone
                // without setting an error.
                if (picked == null) {
                    statusLabel = null
                    inFlight = false
                    return@launch
                }
                // For example, a 12 MB file is 12,582,912 bytes, which is over 10,485,760, so it
                // is rejected here and never uploaded.
                if (picked.sizeBytes > UPLOAD_MAX_BYTES) {
                    error = "${picked.name} is over the 10 MB limit."
                    statusLabel = null
                    inFlight = false
                    return@launch
                }
                statusLabel = "Uploading ${picked.name}…"
                // Suspends for the simulated upload time while the spinner and the uploading label
                // stay visible.
                doSimulatedUpload(picked)
                // Cleared before the callback, so the skip CTA and idle drop zone return even if
                // the caller stays on this screen.
                inFlight = false
                onUploaded(picked)
            } catch (t: Throwable) {
                // Any throw from the picker or the upload lands here; a message-less exception
                // gets the generic fallback text.
                error = t.message ?: "Upload failed."
                statusLabel = null
                inFlight = false
            }
        }
    }

    // The only CTA is the ghost skip button; it is passed as null while busy, so it cannot be
    // pressed mid-upload.
    ThaliaScreen(
        title = "Address",
        onBack = onBack,
        primaryCta = if (!inFlight) CtaSpec(
            text = "I'll do this later",
            onClick = onSkip,
            variant = ButtonVariant.Ghost,
        ) else null,
        errorText = error,
    ) {
        Text(
            "STEP 2 OF 3",
            color = colors.textTertiary,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            ),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            "Proof of address.",
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineLarge,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            "Upload a document dated within the last 3 months showing your name and address.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Keeps one function reference across recompositions, rebuilt only when the scope, picker
        // or upload callback changes; the state it touches lives in remembered holders, so it
        // stays current.
        val onTap = remember(scope, picker, onUploaded) { ::startUpload }
        UploadDropZone(inFlight = inFlight, statusLabel = statusLabel, onTap = onTap)
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            "ACCEPTED",
            color = colors.textSecondary,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(inputShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, inputShape),
        ) {
            // A divider goes only between rows: with four labels, indices 0 to 2 get one and the
            // last does not, giving three dividers.
            accepted.forEachIndexed { i, label ->
                CheckRow(label = label, contentPadding = ThaliaPadding.Compact)
                if (i < accepted.lastIndex) RowDivider()
            }
        }
    }
}

/**
 * Stateless view of the upload state; it draws the zone and forwards taps, leaving all state
 * changes to the caller.
 */
@Composable
private fun UploadDropZone(
    inFlight: Boolean,
    statusLabel: String?,
    onTap: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(colors.surface1)
            .border(2.dp, colors.surface3, cardShape)
            .clickable(enabled = !inFlight, onClick = onTap)
            .padding(horizontal = 20.dp, vertical = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(colors.surface2),
            contentAlignment = Alignment.Center,
        ) {
            // The same 56 dp circle holds either the spinner or the upload icon, so the layout
            // does not shift between states.
            if (inFlight) {
                CircularProgressIndicator(
                    modifier = Modifier.size(26.dp),
                    color = colors.navy,
                    strokeWidth = 2.5.dp,
                )
            } else {
                Icon(
                    Icons.Outlined.FileUpload,
                    contentDescription = null,
                    modifier = Modifier.size(26.dp),
                    tint = colors.navy,
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Uses the caller's status label while busy; if that is null, the generic uploading text
        // is shown instead.
        Text(
            if (inFlight) statusLabel ?: "Uploading…" else "Upload a document",
            modifier = Modifier.widthIn(max = 280.dp),
            color = colors.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            ),
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            if (inFlight) "Don't close the app." else "PDF, PNG or JPG · up to 10 MB",
            modifier = Modifier.widthIn(max = 220.dp),
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
        )
    }
}

/**
 * Simulated upload task that runs after a successful picker pick.
 * Holds the spinner ~1.5s.
 */
private suspend fun doSimulatedUpload(file: PickedFile) {
    // Fixed 1.5-second wait; because it suspends, the upload coroutine and the spinner wait for it
    // to finish.
    delay(1_500)
}
