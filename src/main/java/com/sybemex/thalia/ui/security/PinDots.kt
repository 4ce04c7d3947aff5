/*
 * Draws a centred row of four 14 dp circles: the first filledCount are filled navy and the rest
 * are outlined, with 18 dp between neighbours.
 */
package com.sybemex.thalia.ui.security

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors

@Composable
fun PinDots(
    filledCount: Int,
) {
    val colors = LocalThaliaColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 28.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        // The count is fixed at four: a filledCount above 4 fills every dot, and zero or less
        // leaves all outlined.
        for (i in 0 until 4) {
            // A spacer goes only before dots after the first, giving three gaps and no trailing
            // space.
            if (i > 0) Spacer(Modifier.size(width = 18.dp, height = 0.dp))
            // Example: filledCount 2 fills dots 0 and 1 and outlines dots 2 and 3.
            val filled = i < filledCount
            val base = Modifier.size(14.dp).clip(CircleShape)
            val modifier = if (filled) {
                base.background(colors.navy)
            } else {
                base.border(1.5.dp, colors.textTertiary, CircleShape)
            }
            Box(modifier = modifier)
        }
    }
}
