/*
 * Full-screen error with a message, optional detail rows, and a Retry action. The "Copy error"
 * button appears only when there is at least one detail row.
 */
package com.sybemex.thalia.ui.error

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.StackedInfoRow
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Full-screen error with a Retry. [detailRows] are label/value pairs describing the failure; when
 * there are any, a second button copies them.
 */
@Composable
fun GenericErrorScreen(
    title: String,
    message: String,
    detailRows: List<Pair<String, String>>,
    onCopyError: () -> Unit,
    onRetry: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    ThaliaScreen(
        title = title,
        primaryCta = CtaSpec(text = "Retry", onClick = onRetry),
        secondaryCta = if (detailRows.isEmpty()) {
            null
        } else {
            CtaSpec(text = "Copy error", onClick = onCopyError, variant = ButtonVariant.Secondary)
        },
    ) {
        Text(message, style = MaterialTheme.typography.bodyLarge, color = colors.textSecondary)
        // Each pair is destructured as label then value, one `StackedInfoRow` per pair, in list
        // order.
        detailRows.forEach { (label, value) -> StackedInfoRow(label = label, value = value) }
    }
}
