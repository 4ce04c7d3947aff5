package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape

/**
 * Thalia card primitive.
 *
 * 1dp hairline `surface-3` border on the `surface-1` tile, clipped to the card shape.
 * The emphasis variant uses a 1.5dp navy→gold gradient border over the tile instead.
 */
@Composable
fun ThaliaCard(
    modifier: Modifier = Modifier,
    background: Color? = null,
    gradientBorder: Boolean = false,
    inset: ThaliaCardInset = ThaliaCardInset.None,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = LocalThaliaColors.current
    // A null background falls back to surface1.
    val fill = background ?: colors.surface1

    // Clipping before any background keeps every fill inside the rounded corners.
    val base = modifier
        .fillMaxWidth()
        .clip(cardShape)

    // Modifier order matters: the gradient fills the clipped area, the padding insets what
    // follows, and the second clip rounds the inner fill so the gradient shows only as a ring.
    val styled = if (gradientBorder) {
        // 1.5dp navy→gold gradient border: gradient layer, inset by the stroke, on the tile fill.
        base
            .background(colors.gradientNavyGold)
            .padding(1.5.dp)
            .clip(cardShape)
            .background(fill)
    } else {
        base
            .background(fill)
            .border(1.dp, colors.surface3, cardShape)
    }

    // Inset padding is applied last, so content sits inside the border.
    Column(
        modifier = styled.padding(inset.toPaddingValues()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}
