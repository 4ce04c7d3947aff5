package com.sybemex.thalia.chainsync.presentation.ui.composables

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.chainsync.domain.models.ChainSyncState
import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * A full-width bar indicating chain sync progress:
 *  - hidden while [ChainSyncState.Unknown]/[ChainSyncState.Connecting]/[ChainSyncState.Synced],
 *  - a determinate bar while [ChainSyncState.Syncing]: the accent fill grows from the left to
 *    `percent / 100` while the remaining track is `navySoft`, and the percentage label is duplicated
 *    (the second copy clipped at the fill edge) so it stays readable over both halves.
 *
 * Styling comes from the semantic tokens (`primaryButtonBg`/`primaryButtonInk`, `navySoft`,
 * `textPrimary`, `textSecondary`).
 */
@Composable
fun ChainSyncBar(
    state: ChainSyncState,
    modifier: Modifier = Modifier,
) {
    when (state) {
        is ChainSyncState.Syncing -> SyncingBar(percent = state.percent, modifier = modifier)
        // Every non-syncing state is listed explicitly and renders nothing, taking no space.
        ChainSyncState.Unknown, ChainSyncState.Connecting, ChainSyncState.Synced -> Unit
    }
}

private val BarShape = RoundedCornerShape(8.dp)
private val BarHeight = 24.dp

@Composable
private fun SyncingBar(percent: Int, modifier: Modifier) {
    val colors = LocalThaliaColors.current
    // Clamping keeps the fill and clip fractions in 0..1. For example, 42 becomes 0.42, 150
    // becomes 1.0 and -5 becomes 0.
    val target = (percent.coerceIn(0, 100)) / 100f
    // On first composition this starts at the target, so the bar does not sweep up from zero.
    // Later changes animate from the current value.
    val progress by animateFloatAsState(targetValue = target, label = "chain-sync-progress")

    // This uses the unclamped percent, so 150 reads "150%" while the bar is drawn full.
    val percentText = "$percent%"
    val labelStyle = MaterialTheme.typography.labelMedium.copy(
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
    )

    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        Text(
            text = "Chain sync",
            style = MaterialTheme.typography.labelMedium.copy(
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
            ),
            color = colors.textSecondary,
        )
        Spacer(Modifier.height(4.dp))
        // Clipping comes before the background and children, so the rounded corners also cut the
        // fill and both labels. Children draw in order: fill, then the track-colored label, then
        // the clipped accent label on top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(BarHeight)
                .clip(BarShape)
                .background(colors.navySoft),
            contentAlignment = Alignment.TopStart,
        ) {
            // Filled portion — the accent fill up to `progress`.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth(fraction = progress)
                    .fillMaxHeight()
                    .background(colors.primaryButtonBg),
            )
            // Label over the unfilled (navySoft) half.
            Text(
                text = percentText,
                style = labelStyle,
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(),
            )
            // Label over the filled (accent) half: draw the same glyphs again but clipped to the
            // left `progress` fraction, in the ink color meant for the accent background.
            Text(
                text = percentText,
                style = labelStyle,
                color = colors.primaryButtonInk,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .drawWithContent {
                        // Both labels fill the bar's width, so this clip edge lands exactly on the
                        // fill edge. For a 200px bar at progress 0.42, the accent-ink copy shows
                        // only over the left 84px.
                        clipRect(right = size.width * progress) { this@drawWithContent.drawContent() }
                    },
            )
        }
    }
}
