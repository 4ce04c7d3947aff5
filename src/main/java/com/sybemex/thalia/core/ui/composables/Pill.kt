/*
 * Renders a short text label as a rounded, tinted pill. The emphasis picks one of two 10.sp styles
 * from the theme typography, and the caller's modifier is extended with clip, background and
 * padding around the text. Colors default to the theme's composition-local palette.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * Small rounded pill label with a tinted background and padded text.
 *
 * @param emphasis Visual emphasis for the pill's text.
 *   - Default: small semi-bold text.
 *   - Strong: compact bold, letter-spaced text.
 */
@Composable
fun Pill(
    text: String,
    modifier: Modifier = Modifier,
    background: Color = LocalThaliaColors.current.navySoft,
    foreground: Color = LocalThaliaColors.current.linkInk,
    emphasis: PillEmphasis = PillEmphasis.Default,
) {
    val typography = MaterialTheme.typography
    // Both branches fix the size at 10.sp, so emphasis changes only the base style (labelMedium or
    // labelSmall), the weight and, for Strong, the letter spacing.
    val tokenStyle =
        when (emphasis) {
            PillEmphasis.Default ->
                typography.labelMedium.copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            PillEmphasis.Strong ->
                typography.labelSmall.copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.04.sp,
                )
        }
    // Clip comes before background so the tint stays inside the 8.dp corners. Padding comes after
    // background so the inset is tinted, making the pill 16 dp wider and 6 dp taller than its
    // text.
    Text(
        modifier =
            modifier
                .clip(RoundedCornerShape(8.dp))
                .background(background)
                .padding(horizontal = 8.dp, vertical = 3.dp),
        text = text,
        style = tokenStyle,
        color = foreground,
    )
}
