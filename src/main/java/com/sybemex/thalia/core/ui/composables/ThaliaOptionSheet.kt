/*
 * Presents a modal bottom sheet with a titled list of options, one full-width tappable row per
 * entry, in list order. It is generic over the option value. The check mark appears on every row
 * whose value equals selected by ==, so duplicate values would each show it. The sheet never
 * closes itself: the caller decides after onSelect, or in onDismiss when the user swipes the sheet
 * away or taps outside it.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.sheetShape

/**
 * Bottom sheet listing [options] with a check on the one whose value equals [selected]. Picking
 * one reports it through [onSelect]; closing the sheet is left to [onDismiss].
 */
@Composable
fun <T> ThaliaOptionSheet(
    title: String,
    options: List<SelectableOption<T>>,
    selected: T,
    onSelect: (SelectableOption<T>) -> Unit,
    onDismiss: () -> Unit,
) {
    val c = LocalThaliaColors.current
    ModalBottomSheet(onDismissRequest = onDismiss, shape = sheetShape, containerColor = c.surface2) {
        // The 24 dp bottom padding keeps the last row clear of the sheet's bottom edge.
        Column(Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            Text(
                title,
                color = c.textPrimary,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            )
            options.forEach { option ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(option) }
                        .padding(horizontal = 20.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label takes the row's remaining width, which pushes the check icon to
                    // the end edge.
                    Text(option.label, color = c.textPrimary, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
                    if (option.value == selected) Icon(Icons.Filled.Check, contentDescription = "Selected", tint = c.navy)
                }
            }
        }
    }
}
