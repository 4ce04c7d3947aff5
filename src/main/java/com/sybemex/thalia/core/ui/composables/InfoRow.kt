/*
 * Draws a full-width row with a label on the left and an optional value and trailing slot on the
 * right. The variant picks the text styles and the value color. Colors come from LocalThaliaColors
 * and typography from MaterialTheme, both read during composition. RowDivider draws a thin line to
 * separate such rows.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaPadding

@Composable
fun InfoRow(
    label: String,
    value: String? = null,
    modifier: Modifier = Modifier,
    variant: InfoRowVariant = InfoRowVariant.Default,
    contentPadding: PaddingValues = ThaliaPadding.Default,
    onClick: (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null
) {
    val colors = LocalThaliaColors.current

    // These vals have no initial values, so every branch of the when below must assign all three
    // before use; an enum entry left unhandled would fail to compile.
    val labelStyle: TextStyle
    val valueStyle: TextStyle
    val valueColor: Color

    when (variant) {
        InfoRowVariant.Default -> {
            labelStyle = MaterialTheme.typography.bodyMedium
            valueStyle = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.SemiBold
            )
            valueColor = colors.textPrimary
        }

        // Compact and Error share the same 13sp bodySmall styles with a Medium-weight value. They
        // differ only in the value color.
        InfoRowVariant.Compact -> {
            labelStyle = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp)
            valueStyle = MaterialTheme.typography.bodySmall.copy(
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
            valueColor = colors.textPrimary
        }

        InfoRowVariant.Error -> {
            labelStyle = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp)
            valueStyle = MaterialTheme.typography.bodySmall.copy(
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
            // Only the value turns to the error color; the label keeps textSecondary.
            valueColor = colors.error
        }
    }

    // Rows without onClick get no clickable modifier, so they show no ripple and expose no click
    // semantics.
    val clickModifier = if (onClick != null) {
        Modifier.clickable(onClick = onClick)
    } else {
        Modifier
    }

    // clickable comes before padding, so the touch target includes the padded area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(clickModifier)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the label take whatever width the unweighted value and trailing content
        // leave, which keeps those pinned to the right edge.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = colors.textSecondary,
            style = labelStyle
        )

        if (value != null) {
            Text(
                text = value,
                color = valueColor,
                textAlign = TextAlign.End,
                style = valueStyle
            )
        }

        if (trailing != null) {
            // The 8dp gap appears only when both value and trailing are present, so a
            // trailing-only row has no leading space.
            if (value != null) {
                Spacer(modifier = Modifier.width(8.dp))
            }
            trailing()
        }
    }
}

@Composable
fun RowDivider() {
    val colors = LocalThaliaColors.current
    // Draws a 1dp line with no padding, so callers add any inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colors.surface3)
    )
}
