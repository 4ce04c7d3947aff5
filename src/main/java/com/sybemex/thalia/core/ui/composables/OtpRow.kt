/*
 * Draws a read-only row of equal-width code cells, one for each string in values, each showing its
 * text centred. The cell at focusIndex gets a thicker navy border in place of the surface3 border.
 * If that cell is empty, it shows a blinking caret.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.LocalThaliaColors

@Composable
fun OtpRow(
    values:     List<String>,
    focusIndex: Int,
    modifier:   Modifier = Modifier,
) {
    val colors = LocalThaliaColors.current
    Row(
        modifier              = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment     = Alignment.Top,
    ) {
        // The number of cells follows values.size, so an empty list draws an empty row. A
        // focusIndex outside the list's indices highlights no cell.
        values.forEachIndexed { i, v ->
            val focused = i == focusIndex
            // weight(1f) shares the width left after the 10dp gaps evenly. For example, six cells
            // in a 360dp row get (360 − 5×10) / 6 ≈ 51.7dp each.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
                    .clip(inputShape)
                    .background(colors.surface2)
                    .border(
                        width = if (focused) 2.dp else 1.dp,
                        color = if (focused) colors.navy else colors.surface3,
                        shape = inputShape,
                    )
                    // one dp less padding offsets the thicker focused border
                    .padding(
                        horizontal = if (focused) 13.dp else 14.dp,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // A filled cell shows its text even when focused, so the caret appears only in the
                // empty focused cell. Empty unfocused cells stay blank.
                when {
                    v.isNotEmpty() -> Text(
                        text  = v,
                        color = colors.textPrimary,
                        style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp),
                    )
                    focused -> BlinkingCaret(height = 28.dp)
                }
            }
        }
    }
}
