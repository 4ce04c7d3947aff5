/*
 * Shows the confirmation screen after a cloud backup finishes. ThaliaScreen supplies the back
 * action and two buttons. The content column stacks, from top to bottom, a circular cloud badge, a
 * heading, a sentence about recovery, a card of status rows and a note that recommends a paper
 * backup. recoveryAnnotated names the provider from currentCloudProvider and puts one word in
 * italics. StatusRow gives every card row the same compact InfoRow layout. The screen keeps no
 * state, so for a given deviceLabel it draws the same content on every recomposition.
 */
package com.sybemex.thalia.ui.debug.cloudbackup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.InfoRowVariant
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.platform.currentCloudProvider

/**
 * All three callbacks go straight to ThaliaScreen and are never called here; deviceLabel appears
 * only in the last card row.
 */
@Composable
fun CloudBackupDoneScreen(
    deviceLabel: String,
    onContinue: () -> Unit,
    onAddPaperBackup: () -> Unit,
    onBack: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Read once per composition; only its name is used, in the recovery sentence.
    val cloud = currentCloudProvider

    // Continue uses the Gold variant and the paper-backup action uses Ghost, which makes Continue
    // the main choice.
    ThaliaScreen(
        primaryCta = CtaSpec("Continue", onContinue, variant = ButtonVariant.Gold),
        secondaryCta = CtaSpec("Add paper backup too", onAddPaperBackup, variant = ButtonVariant.Ghost),
        onBack = onBack,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        ) {
            // Together with the column's 8dp vertical padding, the badge starts 48dp below the top
            // of the content.
            Spacer(Modifier.height(40.dp))
            // The clip comes before the background, so the fill is drawn as a circle; putting the
            // background first would paint a full square.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.size(84.dp).clip(CircleShape).background(colors.success),
            ) {
                // A null contentDescription makes screen readers skip the icon, since the heading
                // below already states the result.
                Icon(
                    Icons.Filled.Cloud,
                    contentDescription = null,
                    tint = colors.primaryButtonInk,
                    modifier = Modifier.size(38.dp),
                )
            }
            Spacer(Modifier.height(24.dp))
            Text(
                "Backed up.",
                color = colors.navy,
                style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp),
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(16.dp))
            // The 300dp width cap keeps the centred text short per line on wide screens.
            Text(
                recoveryAnnotated(cloud.name),
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier.widthIn(max = 300.dp),
            )
            Spacer(Modifier.height(24.dp))
            // The clip, background and border all use cardShape, so their corners match; the
            // padding comes last so the rows sit inside the border.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cardShape)
                    .background(colors.surface1)
                    .border(1.dp, colors.surface3, cardShape)
                    .padding(horizontal = 16.dp, vertical = 4.dp),
            ) {
                // Only this value uses the success colour; "Enabled" and "Just now" are fixed
                // strings, and only the device value changes.
                StatusRow("Backup", "Enabled", colors.success)
                RowDivider()
                StatusRow("Last synced", "Just now", colors.textPrimary)
                RowDivider()
                StatusRow("Device", deviceLabel, colors.textPrimary)
            }
            Spacer(Modifier.height(16.dp))
            Text(
                "We recommend also doing a paper backup. Belt and braces.",
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = colors.textTertiary,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Puts the value in a SemiBold 13sp Text in the given colour, as the trailing content of a compact
 * InfoRow with 12dp of vertical padding.
 */
@Composable
private fun StatusRow(label: String, value: String, valueColor: androidx.compose.ui.graphics.Color) {
    InfoRow(
        label = label,
        variant = InfoRowVariant.Compact,
        contentPadding = PaddingValues(vertical = 12.dp),
    ) {
        Text(
            value,
            color = valueColor,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 13.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
            ),
        )
    }
}

/**
 * Builds the sentence from three appends. With providerName "P", it reads "Your encrypted seed is
 * in P. To recover, you'll need this device's passcode and your passphrase."
 */
private fun recoveryAnnotated(providerName: String): androidx.compose.ui.text.AnnotatedString =
    buildAnnotatedString {
        append("Your encrypted seed is in $providerName. To recover, you'll need this device's passcode ")
        // Only the word "and" is in italics, to stress that recovery needs both the passcode and
        // the passphrase.
        withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append("and") }
        append(" your passphrase.")
    }
