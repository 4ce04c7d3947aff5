/*
 * Draws a full-width tappable card with a circular icon on the left, a title, an optional badge
 * and a description in the middle, and a trailing arrow on the right. The enabled flag turns the
 * click on or off, and when off it also recolors the icon, title and description to the theme's
 * tertiary text color. All colors except the caller's icon and badge accents come from
 * LocalThaliaColors.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.badgeShape
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * badgeAccent only matters when badge is non-null; an accent without a badge draws nothing.
 */
@Composable
fun ActionCard(
    icon: ImageVector, iconColor: Color,
    title: String, description: String, onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true, badge: String? = null, badgeAccent: Color? = null
) {
    // Holds the theme colors from the enclosing LocalThaliaColors provider, used for the surfaces,
    // border and text colors below.
    val c = LocalThaliaColors.current
    // Clip comes before background and clickable so the fill and the ripple follow cardShape.
    // Padding comes after clickable so the padded area is tappable too.
    Row(
        modifier.fillMaxWidth().clip(cardShape).background(c.surface1)
            .border(1.dp, c.surface3, cardShape)
            .clickable(enabled = enabled, onClick = onClick).padding(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the tint changes when disabled; the size and the Solid style stay the same.
        CircleIcon(
            icon, if (enabled) iconColor else c.textTertiary,
            size = 48.dp, iconSize = 24.dp, style = CircleIconStyle.Solid
        )
        Spacer(Modifier.width(16.dp))
        // Weight makes this column take the width left after the icon, spacers and arrow, so long
        // text wraps instead of pushing the arrow off the card.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // With fill = false a short title keeps its natural width, so the badge sits right
                // after it, while a long title shrinks so the badge stays visible.
                Text(title, color = if (enabled) c.textPrimary else c.textTertiary,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f, fill = false))
                if (badge != null && badgeAccent != null) {
                    // Accented badge, for example badge "new" shows "● NEW" in the accent color on
                    // a 15% alpha tint of that accent.
                    Text(
                        "● ${badge.uppercase()}", color = badgeAccent,
                        style = MaterialTheme.typography.labelSmall,
                        softWrap = false, maxLines = 1,
                        modifier = Modifier.background(badgeAccent.copy(alpha = 0.15f), badgeShape)
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                    )
                } else if (badge != null) {
                    // Neutral badge keeps the caller's casing and has no dot.
                    Text(
                        badge, color = c.textTertiary,
                        style = MaterialTheme.typography.labelSmall,
                        softWrap = false, maxLines = 1,
                        modifier = Modifier.background(c.surface3, badgeShape)
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                    )
                }
            }
            Spacer(Modifier.height(4.dp))
            Text(description, color = if (enabled) c.textSecondary else c.textTertiary,
                style = MaterialTheme.typography.bodyMedium)
        }
        Spacer(Modifier.width(8.dp))
        // A null content description leaves this arrow unannounced by accessibility services, and
        // the AutoMirrored icon flips to point left in right-to-left layouts.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null,
            modifier = Modifier.size(24.dp), tint = c.textTertiary)
    }
}
