/*
 * Renders a portfolio summary card from four preformatted strings: a large headline value, a muted
 * secondary line, a hairline divider, and a row that pairs a period label with a green up-delta
 * and a red down-delta. The border comes from nesting two boxes: an outer shape filled with a
 * gradient is inset by a thin padding and then filled again with the surface color, so only a thin
 * edge of gradient stays visible. All colors come from LocalThaliaColors, read once at the top of
 * the composable.
 */
package com.sybemex.thalia.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.MeanderCardCorner

/**
 * No string is parsed or checked, and each is shown as given. Signs, currency symbols and position
 * counts must already be in the text, and the up and down arrows stay in their fixed slots
 * whatever sign the text carries.
 */
@Composable
fun PortfolioFlushLeft(
    primaryValue: String,                 // e.g., "€393,080"
    secondaryValue: String,               // e.g., "$453,724 (from total 88 positions)"
    upDeltaText: String,                  // e.g., "+$60,644"
    downDeltaText: String,                // e.g., "-$289"
    modifier: Modifier = Modifier
) {
    val c = LocalThaliaColors.current

    // Gradient ring drawn behind the inset card surface
    val accentRing = modifier
        .fillMaxWidth()
        .clip(cardShape)
        .background(c.gradientNavyGold)

    // The caller's modifier is applied to the outer ring, so any size or outer padding the caller
    // sets includes the border. The 1.5.dp padding, followed by a second clip to the same
    // cardShape, leaves a 1.5 dp gradient band around the surface1 fill.
    Box(
        modifier = accentRing
            .padding(1.5.dp)
            .clip(cardShape)
            .background(c.surface1)
    ) {
        // Faint corner meander
        MeanderCardCorner(modifier = Modifier.align(Alignment.TopStart))

        // The column is declared after the corner meander, so within the Box the text draws on top
        // of that ornament.
        Column(
            modifier = Modifier.padding(start = 28.dp, top = 22.dp, end = 20.dp, bottom = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = primaryValue,
                style = MaterialTheme.typography.displayMedium.copy(fontSize = 46.sp),
                color = c.navy
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = secondaryValue,
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 14.sp),
                color = c.textSecondary
            )

            Spacer(Modifier.height(16.dp))
            // This 1 dp tall, full-width Box filled with surface3 serves as the divider between
            // the value block and the delta row.
            Box(Modifier.fillMaxWidth().height(1.dp).background(c.surface3))
            Spacer(Modifier.height(12.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The period label is fixed text with no click handling here, and the caret is
                // part of the string itself.
                Text(
                    "Last 30 days  ▾",
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                    color = c.textSecondary
                )
                // The weighted spacer takes all the leftover width, which pushes the delta group
                // to the right edge of the row.
                Spacer(Modifier.weight(1f))
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Icon(Icons.Default.ArrowDropUp, contentDescription = null, tint = c.success, modifier = Modifier.size(16.dp))
                    Text(upDeltaText, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold), color = c.success)
                    // Padding on an empty Spacer gives it 8 dp on each side, so the gap between
                    // the up and down deltas is 16 dp.
                    Spacer(Modifier.padding(horizontal = 8.dp))
                    Icon(Icons.Default.ArrowDropDown, contentDescription = null, tint = c.error, modifier = Modifier.size(16.dp))
                    Text(downDeltaText, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold), color = c.error)
                }
            }
        }
    }
}
