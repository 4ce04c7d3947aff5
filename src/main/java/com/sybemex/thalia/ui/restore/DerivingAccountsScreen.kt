/*
 * Shows restore progress inside ThaliaScreen: a headline and explanation, a circular progress
 * ring, and a bordered card with one row per DeriveItem. DerivingAccountsScreen keeps no state of
 * its own; the caller passes the progress fraction, the block label, the items and the callbacks
 * for back and the background button, and recomposition redraws everything from those values.
 * ProgressRing draws the track and arc on a Canvas and overlays the percentage and label.
 * DeriveItemRow and DeriveStatusIcon turn each item's status into an indicator and a count colour.
 * Every colour is read from LocalThaliaColors.
 */
package com.sybemex.thalia.ui.restore

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.SpinnerArc
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/** Deriving accounts: progress ring (caller supplies a 0..1 value) + per-item scan list + background CTA. */
@Composable
internal fun DerivingAccountsScreen(
    /** 0..1 progress shown in the ring. */
    progressFraction: Float,
    /** Block label under the ring. */
    blockLabel: String,
    items: List<DeriveItem>,
    onContinueInBackground: () -> Unit,
    onBack: () -> Unit,
) {
    val c = LocalThaliaColors.current
    ThaliaScreen(
        title = "Restoring",
        onBack = onBack,
        primaryCta = CtaSpec("Continue in background", onContinueInBackground, variant = ButtonVariant.Secondary),
        footerSlot = { Text("You can close the app — we'll finish in the background.", style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp), color = c.textTertiary, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center) },
    ) {
        Text("Scanning the chain.", style = MaterialTheme.typography.headlineLarge, color = c.textPrimary)
        Spacer(Modifier.height(8.dp))
        Text(
            "We're deriving your addresses from the seed and rebuilding your history. This can take a minute.",
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            color = c.textSecondary,
        )
        Spacer(Modifier.height(24.dp))
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            ProgressRing(progressFraction, blockLabel)
        }
        Spacer(Modifier.height(26.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(c.surface1)
                .border(1.dp, c.surface3, cardShape),
        ) {
            // Dividers go only between rows. With 3 items, indices 0 and 1 get a divider and index
            // 2, the lastIndex, does not. An empty list leaves an empty bordered card.
            items.forEachIndexed { i, item ->
                DeriveItemRow(item)
                if (i < items.lastIndex) RowDivider()
            }
        }
    }
}

@Composable
private fun ProgressRing(progress: Float, blockLabel: String) {
    val c = LocalThaliaColors.current
    Box(modifier = Modifier.size(140.dp), contentAlignment = Alignment.Center) {
        val track = c.surface2
        val fill = c.navy
        Canvas(modifier = Modifier.size(140.dp)) {
            // A stroke is centred on its path, so the circle and the arc rectangle are pulled in
            // by half the stroke width to keep the line inside the canvas. With a 140dp canvas and
            // a 4dp stroke, the radius is (140 − 4) / 2 = 68dp, and the line spans 66dp to 70dp
            // from the centre.
            val stroke = 4.dp.toPx()
            val inset = stroke / 2f
            drawCircle(color = track, radius = (size.minDimension - stroke) / 2f, center = Offset(size.width / 2f, size.height / 2f), style = Stroke(width = stroke))
            // Clamping keeps the arc between empty and one full turn. For example, 0.25 gives a
            // 90° sweep, and 1.5 still gives 360°.
            val sweep = (progress.coerceIn(0f, 1f)) * 360f
            // A start angle of −90° puts the arc's start at twelve o'clock, and it grows
            // clockwise. The rectangle inset by 2dp on each side matches the 68dp track circle.
            drawArc(color = fill, startAngle = -90f, sweepAngle = sweep, useCenter = false, topLeft = Offset(inset, inset), size = Size(size.width - stroke, size.height - stroke), style = Stroke(width = stroke, cap = StrokeCap.Round))
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The text uses the unclamped value and truncates it. So 0.999 shows 99%, and 1.2
            // shows 120% while the arc stays full.
            Text("${(progress * 100f).toInt()}%", style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp), color = c.navy)
            Spacer(Modifier.height(6.dp))
            Text(blockLabel.uppercase(), style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp, fontWeight = FontWeight.SemiBold), color = c.textTertiary)
        }
    }
}

@Composable
private fun DeriveItemRow(item: DeriveItem) {
    val c = LocalThaliaColors.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        DeriveStatusIcon(item.status)
        Text(item.label, style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp), color = c.textPrimary, modifier = Modifier.weight(1f))
        // A null count shows an em dash instead of a number. Only Done rows get the primary text
        // colour for their count.
        Text(
            text = item.count?.toString() ?: "—",
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold),
            color = if (item.status == DeriveStatus.Done) c.textPrimary else c.textTertiary,
        )
    }
}

@Composable
private fun DeriveStatusIcon(status: DeriveStatus) {
    val c = LocalThaliaColors.current
    // The fixed 16dp box gives the check, the spinner and the 6dp pending dot the same footprint.
    // This keeps the labels aligned whatever the status.
    Box(modifier = Modifier.size(16.dp), contentAlignment = Alignment.Center) {
        when (status) {
            DeriveStatus.Done -> Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(16.dp), tint = c.success)
            DeriveStatus.InProgress -> SpinnerArc()
            DeriveStatus.Pending -> Box(modifier = Modifier.size(6.dp).clip(CircleShape).background(c.surface3))
        }
    }
}
