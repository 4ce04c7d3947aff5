/*
 * Draws the filled Bitcoin currency glyph inside a CircleIcon, tinted with the theme's warning
 * color and using the SoftWhite circle style.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CurrencyBitcoin
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors

@Composable
fun BitcoinIcon(
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    iconSize: Dp = 20.dp
) {
    // Read from the composition local, so the tint follows whichever ThaliaColors the surrounding
    // theme provides.
    val colors = LocalThaliaColors.current
    CircleIcon(
        icon = Icons.Default.CurrencyBitcoin,
        color = colors.warning,
        modifier = modifier,
        size = size,
        iconSize = iconSize,
        style = CircleIconStyle.SoftWhite,
    )
}
