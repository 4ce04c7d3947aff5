/*
 * Draws a decorative forward-pointing arrow, square-sized and tinted with the theme's tertiary
 * text color unless overridden.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * The default tint is read from the current theme at each composition.
 */
@Composable
fun ChevronIcon(
    tint: Color = LocalThaliaColors.current.textTertiary,
    size: Dp = 20.dp,
) {
    // The auto-mirrored vector points left in right-to-left layouts, and the null description
    // keeps screen readers from announcing it.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = null,
        modifier = Modifier.size(size),
        tint = tint,
    )
}
