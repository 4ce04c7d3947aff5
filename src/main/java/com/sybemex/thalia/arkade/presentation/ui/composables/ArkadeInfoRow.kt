/*
 * Renders a label and value through the shared InfoRow, fixing the compact variant and zero
 * content padding so callers pass only the two strings.
 */
package com.sybemex.thalia.arkade.presentation.ui.composables

import androidx.compose.runtime.Composable
import com.sybemex.thalia.core.ui.ThaliaPadding
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.InfoRowVariant

@Composable
fun ArkadeInfoRow(
    label: String,
    value: String,
) {
    InfoRow(
        label = label,
        value = value,
        variant = InfoRowVariant.Compact,
        contentPadding = ThaliaPadding.None,
    )
}
