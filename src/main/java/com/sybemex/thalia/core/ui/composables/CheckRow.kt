/*
 * Shows a full-width row with a small check icon followed by a label. Checked rows use the success
 * and textPrimary colors. Unchecked rows keep the same glyph but dim it to surface3 and the text
 * to textTertiary.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors

@Composable
fun CheckRow(
    label: String,
    checked: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(vertical = 10.dp)
) {
    val colors = LocalThaliaColors.current
    // Padding comes after fillMaxWidth, so contentPadding insets the content within the full
    // width. The default adds 10 dp above and below only.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null content description, screen readers announce only the label, so the checked
        // state is shown by color alone.
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = if (checked) colors.success else colors.surface3
        )
        Text(
            text = label,
            color = if (checked) colors.textPrimary else colors.textTertiary,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp)
        )
    }
}
