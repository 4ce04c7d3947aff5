/*
 * Renders a tappable amount row: a rounded, dashed-outlined box whose left column stacks a small
 * caption over the value text, with an optional trailing plus icon and action text. Tapping
 * anywhere in the row calls onClick, and valueTone picks the value color from the palette read
 * through LocalThaliaColors. The composable holds no state, so callers supply the text and decide
 * when the action shows.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * AmountRequest field. Dashed-border row with a label, the value text,
 * and an optional `Add <label>` affordance.
 */
@Composable
fun AmountRequestField(
    valueText: String,
    onClick: () -> Unit,
    label: String = "AMOUNT",
    actionLabel: String? = null,
    valueTone: AmountRequestVariant = AmountRequestVariant.Default,
) {
    // Colors come from the composition local, so the row follows whichever palette is provided
    // above it.
    val colors = LocalThaliaColors.current
    // Modifier order matters: clip comes before background and clickable so the fill and press
    // ripple stay inside the rounded corners, and padding comes last so the inner space is still
    // part of the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colors.canvas)
            .dashedBorder(color = colors.borderDashed)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all width left over, pushing the optional icon and
        // action label to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.06.em,
                ),
                color = colors.textTertiary,
            )
            Spacer(Modifier.height(2.dp))
            // The when covers both enum values, so adding a variant requires choosing its color
            // here.
            Text(
                text = valueText,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                color = when (valueTone) {
                    AmountRequestVariant.Default -> colors.textSecondary
                    AmountRequestVariant.Error -> colors.error
                },
            )
        }
        // Only a non-null actionLabel shows the icon and text, and the icon's null content
        // description leaves accessibility services reading just the label.
        if (actionLabel != null) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = colors.linkInk,
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = actionLabel,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold),
                color = colors.linkInk,
            )
        }
    }
}
