/*
 * Adapts the Material3 FilterChip to the Thalia palette and badge shape. The chip is stateless, so
 * the caller flips selected in response to onClick.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.badgeShape

/** A filter or choice chip in Thalia colours: navy when selected, outlined otherwise. */
@Composable
fun ThaliaFilterChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = LocalThaliaColors.current
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label) },
        modifier = modifier,
        shape = badgeShape,
        colors = FilterChipDefaults.filterChipColors(
            containerColor = c.surface1,
            labelColor = c.textSecondary,
            selectedContainerColor = c.navy,
            selectedLabelColor = c.textInverse,
        ),
    )
}
