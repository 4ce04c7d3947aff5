/*
 * Lays out the centred header for one phase of a multi-step flow, stacking an optional visual
 * above a serif title and a secondary subtitle with 10 dp gaps. The visual is chosen per call: the
 * spinner wins over any icon. With neither, the column starts directly at the title.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle

/**
 * Centred hero for a step of a multi-phase flow: a spinner while [spinning], else an optional
 * icon in a solid circle ([iconBackground], defaulting to a soft tint of [iconColor]), then the
 * title and subtitle.
 */
@Composable
fun PhaseHero(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    spinning: Boolean = false,
    iconImageVector: ImageVector? = null,
    iconColor: Color? = null,
    iconBackground: Color? = null,
) {
    val colors = LocalThaliaColors.current
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        if (spinning) {
            CircularProgressIndicator(modifier = Modifier.size(40.dp), color = colors.navy, strokeWidth = 3.dp)
        } else if (iconImageVector != null) {
            // Without iconColor the navy accent tints the glyph, and the circle defaults to that
            // tint at 15% alpha. For example, passing no colours gives a navy icon on a pale navy
            // disc.
            val tint = iconColor ?: colors.navy
            CircleIcon(
                icon = iconImageVector,
                color = iconBackground ?: tint.copy(alpha = 0.15f),
                size = 56.dp,
                iconSize = 28.dp,
                style = CircleIconStyle.Solid,
                iconTint = tint,
            )
        }
        // Both texts are centre-aligned so that wrapped lines stay centred under the visual.
        Text(title, color = colors.textPrimary, style = SerifTitleStyle(), textAlign = TextAlign.Center)
        Text(subtitle, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
    }
}
