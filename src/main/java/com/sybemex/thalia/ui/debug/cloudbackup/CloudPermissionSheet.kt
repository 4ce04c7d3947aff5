/*
 * Shows a full-height bottom sheet that asks the user to agree before a cloud provider's own
 * authorization step, with provider branding, a short explanation and a table of what will be
 * stored. CloudPermissionSheet owns the sheet state and the closing animation, and wires the
 * buttons to it. CloudPermissionSheetContent has no state of its own and only draws the UI and
 * forwards the two button taps. PermissionRow draws one label and value line of the table. Unless
 * the caller passes a provider, currentCloudProvider supplies the name, icon, colours and storage
 * location.
 */
package com.sybemex.thalia.ui.debug.cloudbackup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.platform.CloudProvider
import com.sybemex.thalia.platform.currentCloudProvider
import kotlinx.coroutines.launch

/**
 * Consent sheet shown before the cloud provider's own authorization dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CloudPermissionSheet(
    accountLabel: String,
    onAllow: () -> Unit,
    onDismiss: () -> Unit,
    provider: CloudProvider = currentCloudProvider,
) {
    val colors = LocalThaliaColors.current
    // skipPartiallyExpanded = true makes the sheet open fully expanded, and hide() goes straight
    // to hidden with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // hide() is a suspend animation, so close() needs a scope tied to this composition to run it
    // from a click handler.
    val scope = rememberCoroutineScope()
    // Hides the sheet, then reports the dismissal once it is no longer visible.
    fun close() {
        // invokeOnCompletion also runs if the job is cancelled. The isVisible check makes
        // onDismiss fire only when the animation really left the sheet hidden.
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            if (!sheetState.isVisible) onDismiss()
        }
    }
    // A scrim tap, the back gesture or a swipe-down dismiss the sheet without going through
    // close(), so onDismiss is called directly and only once.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = colors.canvas,
    ) {
        // For Allow, close() only starts the hide animation and returns. onAllow therefore runs
        // while the sheet is still on screen, and onDismiss follows once hiding finishes. Don't
        // Allow only closes the sheet, so the caller sees just onDismiss.
        CloudPermissionSheetContent(
            accountLabel = accountLabel,
            provider = provider,
            onAllow = {
                close()
                onAllow()
            },
            onDontAllow = ::close,
        )
    }
}

@Composable
fun CloudPermissionSheetContent(
    accountLabel: String,
    provider: CloudProvider,
    onAllow: () -> Unit,
    onDontAllow: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 28.dp)
            .padding(bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Header — provider icon + account label.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With an end offset of infinity on both axes, Compose uses the box's own width and
            // height. The gradient therefore runs corner to corner across the 44 dp tile.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        Brush.linearGradient(
                            listOf(
                                Color(provider.gradientStart),
                                Color(provider.gradientEnd),
                            ),
                            start = Offset(0f, 0f),
                            end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
                        ),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The icon is decorative, since the provider name is spelled out in the title
                // beside it.
                Icon(
                    imageVector = provider.icon,
                    contentDescription = null,
                    tint = colors.primaryButtonInk,
                    modifier = Modifier.size(22.dp),
                )
            }
            // weight(1f) gives the text column all width left after the 44 dp tile and the 12 dp
            // gap, so a long account label wraps there instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Thalia wants to use ${provider.name}",
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                    color = colors.textPrimary,
                )
                Text(
                    accountLabel,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                    color = colors.textSecondary,
                )
            }
        }
        Spacer(Modifier.height(16.dp))

        Text(
            "Thalia will store an encrypted file (~2 KB) in your private ${provider.storageLocation}. " +
                "Only your passphrase can decrypt it.",
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
            color = colors.textPrimary,
        )

        Spacer(Modifier.height(16.dp))
        // Only "Stored in" changes with the provider. The file name and encryption entries are
        // fixed display text.
        val rows = listOf(
            "File name" to "thalia-seed.enc",
            "Encryption" to "AES-256-GCM",
            "Stored in" to provider.storageLocation,
        )
        // Clipping comes before the background so the fill stays inside the rounded inputShape,
        // and the border is drawn with the same shape so the outline matches.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(inputShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, inputShape)
                .padding(horizontal = 14.dp, vertical = 4.dp),
        ) {
            rows.forEachIndexed { i, (k, v) ->
                PermissionRow(k, v)
                // Dividers go only between rows. With three rows lastIndex is 2, so dividers
                // follow rows 0 and 1, giving two dividers and none under the last row.
                if (i < rows.lastIndex) RowDivider()
            }
        }

        Spacer(Modifier.height(16.dp))
        // Allow is the primary button and sits above Don't Allow, which uses the Ghost variant.
        ThaliaButton(
            "Allow",
            onAllow,
            variant = ButtonVariant.Primary,
        )
        Spacer(Modifier.height(10.dp))
        ThaliaButton(
            "Don't Allow",
            onDontAllow,
            variant = ButtonVariant.Ghost,
        )
    }
}

@Composable
private fun PermissionRow(label: String, value: String) {
    val colors = LocalThaliaColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label takes all free width, which pushes the value to the right edge at its natural
        // width.
        Text(
            label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            color = colors.textSecondary,
        )
        // The value is set in monospace so file names and identifiers read character by character.
        Text(
            value,
            style = MaterialTheme.typography.bodySmall.copy(
                fontFamily = FontFamily.Monospace,
                fontSize = 12.sp,
            ),
            color = colors.textPrimary,
        )
    }
}
