package com.sybemex.thalia.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.accounts.domain.models.SecurityLevel
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.badgeShape

/**
 * Pill badge showing an account's [SecurityLevel] on the level's background
 * color. Text uses the canvas color in dark mode and the primary text color
 * otherwise.
 */
@Composable
fun SecurityBadge(
    level: SecurityLevel,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThaliaColors.current
    // The fill color comes from both the level and the current theme palette.
    val bg = level.color(colors)

    // Modifier order matters. Clip comes before background so the fill takes badgeShape, and
    // padding comes after so the padded area is colored too.
    Text(
        text = level.label().uppercase(),
        style = MaterialTheme.typography.labelMedium,
        color = if (colors.isDark) colors.canvas else colors.textPrimary,
        modifier = modifier
            .clip(badgeShape)
            .background(bg)
            .padding(horizontal = 10.dp, vertical = 4.dp),
    )
}
