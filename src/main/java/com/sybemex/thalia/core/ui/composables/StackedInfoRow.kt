/*
 * Lays out a label and value pair, taking colours from the theme's LocalThaliaColors and switches
 * from a StackedInfoRowStyle. The style's flags choose the value's colour, size, weight and font,
 * and whether the icon and divider are drawn. The caller's modifier goes on the outer column,
 * while contentPadding pads only the inner row.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * Label stacked above a value, with an optional copy icon beside them and an optional
 * divider below. An emphasized value is larger, bold and link-coloured (`linkInk`).
 */
@Composable
fun StackedInfoRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    style: StackedInfoRowStyle = StackedInfoRowStyle(),
    contentPadding: PaddingValues = PaddingValues(vertical = 13.dp),
) {
    // Colours come from whatever provider of LocalThaliaColors wraps this call.
    val c = LocalThaliaColors.current
    Column(modifier.fillMaxWidth()) {
        // The padding sits on this row rather than the outer column, so the divider below runs
        // edge to edge. By default that is 13dp above and below.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Weight 1f gives the text everything left after the icon and the 12dp gap, so a long
            // value wraps instead of pushing the icon out.
            Column(Modifier.weight(1f)) {
                Text(
                    label,
                    color = c.textTertiary,
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                )
                Spacer(Modifier.height(4.dp))
                // One flag drives three properties. Emphasized gives 16sp, Bold and linkInk;
                // otherwise the value is 14.5sp, Medium and textPrimary, with line height fixed at
                // 19sp either way.
                val emphasize = style.emphasized
                Text(
                    value,
                    color = if (emphasize) c.linkInk else c.textPrimary,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = if (emphasize) 16.sp else 14.5.sp,
                        fontWeight = if (emphasize) FontWeight.Bold else FontWeight.Medium,
                        fontFamily = if (style.monospace) FontFamily.Monospace else FontFamily.Default,
                        lineHeight = 19.sp,
                    ),
                )
            }
            // With no icon the row has one child, and spacedBy adds no gap.
            if (style.copyable) {
                Icon(
                    Icons.Filled.ContentCopy,
                    contentDescription = "Copy",
                    modifier = Modifier.size(18.dp),
                    tint = c.linkInk
                )
            }
        }
        // The divider is a 1dp strip in surface3, placed after the padded row.
        if (style.showTrailingDivider) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(c.surface3),
            )
        }
    }
}
