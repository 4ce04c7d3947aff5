/*
 * Draws a full-width, fixed-height clickable button whose colors come from LocalThaliaColors,
 * picked by variant and dimmed when disabled. Ghost takes a separate early path with bare centered
 * text, while every other variant gets a clipped, filled buttonShape, a border only for Secondary,
 * and one ellipsized line of text.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.ButtonHeight
import com.sybemex.thalia.core.ui.ButtonHorizontalPadding
import com.sybemex.thalia.core.ui.buttonShape
import com.sybemex.thalia.core.ui.LocalThaliaColors

@Composable
fun ThaliaButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: ButtonVariant = ButtonVariant.Primary,
    enabled: Boolean = true,
) {
    val colors = LocalThaliaColors.current
    // Ghost has no background, clip, border or horizontal padding, and its text has no line limit
    // or ellipsis.
    if (variant == ButtonVariant.Ghost) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(ButtonHeight)
                .clickable(enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text,
                style = MaterialTheme.typography.titleMedium,
                color = if (enabled) colors.linkInk else colors.textTertiary,
            )
        }
        return
    }
    val (bg, fg) = when (variant) {
        ButtonVariant.Primary -> colors.primaryButtonBg to colors.primaryButtonInk
        // Gold's ink flips with the theme: a fixed dark color on dark themes, white on light ones.
        ButtonVariant.Gold -> colors.gold to if (colors.isDark) Color(0xFF1A1A1A) else Color.White
        ButtonVariant.Secondary -> colors.surface2 to colors.textPrimary
        ButtonVariant.Ghost -> colors.navy to colors.canvas
    }
    // When disabled, each variant's own colors are replaced by surface2 and textTertiary, so a
    // disabled Primary and a disabled Gold look alike; only Secondary still differs by its border.
    val effectiveBg = if (enabled) bg else colors.surface2
    val effectiveFg = if (enabled) fg else colors.textTertiary
    val shape = buttonShape
    // Clipping comes before background so the fill follows buttonShape's outline.
    var base = modifier
        .fillMaxWidth()
        .height(ButtonHeight)
        .clip(shape)
        .background(effectiveBg)
    if (variant == ButtonVariant.Secondary) {
        // The border uses the same shape, so it traces the clipped edge.
        base = base.border(1.dp, colors.surface3, shape)
    }
    // Clickable comes before padding, so clicks land on the whole button, not only the padded
    // inner area.
    Box(
        modifier = base
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = ButtonHorizontalPadding, vertical = 0.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.titleMedium,
            color = effectiveFg,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
    }
}
