/*
 * Renders one navigation-style choice as a full-width card with a circle icon, a title over a
 * subtitle, and a trailing chevron. The enabled flag drives both the click handling and the
 * colours. A disabled card greys its icon and title to the tertiary text colour, while the
 * subtitle keeps its usual secondary colour.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape

/** A tappable choice: soft icon, title and subtitle, trailing chevron. Disabled cards ignore taps. */
@Composable
fun OptionCard(
    icon: ImageVector,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val c = LocalThaliaColors.current
    Row(
        modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(c.surface1)
            .border(1.dp, c.surface3, cardShape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleIcon(icon, if (enabled) c.navy else c.textTertiary, size = 40.dp, iconSize = 20.dp)
        Spacer(Modifier.width(14.dp))
        // The text column takes all the width left after the 40 dp icon, the 14 dp spacer and the
        // 22 dp chevron, which keeps the chevron at the end edge.
        Column(Modifier.weight(1f)) {
            Text(title, color = if (enabled) c.textPrimary else c.textTertiary, style = MaterialTheme.typography.titleMedium)
            Text(subtitle, color = c.textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
        // The chevron has a null description and is always tertiary, whatever the enabled state.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, modifier = Modifier.size(22.dp), tint = c.textTertiary)
    }
}
