/*
 * Lays out a full-width row with an optional leading slot, a middle column that takes the leftover
 * width, and an optional trailing slot, spaced evenly and centred vertically. The column shows
 * either caller-supplied content or a default title and subtitle, coloured from the theme palette
 * in a composition local.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors

@Composable
fun ListItemRow(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    leading: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(14.dp),
    spacing: Dp = 12.dp,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    // The colours come from the composition local, so the row follows whichever palette an
    // enclosing provider supplies.
    val colors = LocalThaliaColors.current
    // Padding comes after fillMaxWidth, so the row spans its parent and the padding insets the
    // children. The spacing falls only between children that are present.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        leading?.invoke()
        // weight(1f) gives this column all the width the slots leave, which pushes trailing to the
        // end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Custom content replaces the default title/subtitle layout
            if (content != null) {
                content()
            } else {
                // With title, subtitle and content all null, the column stays empty but still
                // keeps its weight.
                if (title != null) {
                    Text(
                        text = title,
                        color = colors.textPrimary,
                        style = MaterialTheme.typography.titleMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    )
                }
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp)
                    )
                }
            }
        }
        trailing?.invoke()
    }
}
