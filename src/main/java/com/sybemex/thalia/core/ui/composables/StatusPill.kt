/*
 * Draws a short text label as a bordered, tinted badge from a single base color chosen by the
 * variant; the text, border and fill reuse that color at opacities of 0.85, 0.30 and 0.10, so
 * every part of a pill shares one hue.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.badgeShape

/**
 * Small status label whose colors are derived from its [variant].
 *
 * The variant set is closed: every [StatusPillVariant] maps to exactly one color.
 */
@Composable
fun StatusPill(
    text: String,
    variant: StatusPillVariant = StatusPillVariant.Neutral,
) {
    // The palette comes from a composition local, so the pill follows whichever theme colors its
    // caller provides.
    val colors = LocalThaliaColors.current
    val c = when (variant) {
        StatusPillVariant.Neutral -> colors.textTertiary
        StatusPillVariant.Info -> colors.linkInk
        StatusPillVariant.Success -> colors.success
        StatusPillVariant.Warning -> colors.warning
        StatusPillVariant.Error -> colors.error
    }
    // Clipping before the background keeps the fill inside badgeShape, and padding applied last
    // puts the text inset inside both the border and the fill.
    Text(
        text = text,
        style = MaterialTheme.typography.labelSmall,
        color = c.copy(alpha = 0.85f),
        modifier = Modifier
            .clip(badgeShape)
            .border(1.dp, c.copy(alpha = 0.30f), badgeShape)
            .background(c.copy(alpha = 0.10f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}
