/*
 * Two themed composables for loading and "working" states; both draw an indeterminate spinner and
 * take their default colours from LocalThaliaColors.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * Canonical "indeterminate loading" pattern: CircularProgressIndicator centred in a Box.
 */
@Composable
fun CenteredSpinner(
    modifier: Modifier = Modifier,
    size: Dp? = null,
    color: Color = LocalThaliaColors.current.navy,
    strokeWidth: Dp? = null,
) {
    // The caller's modifier sizes the Box, not the indicator, so the spinner is centred within
    // whatever bounds the caller gives.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // A null size adds no size constraint, leaving the indicator at its library default size.
        val sizeMod = if (size != null) Modifier.size(size) else Modifier
        // A null strokeWidth falls back to 4.dp.
        CircularProgressIndicator(
            modifier = sizeMod,
            color = color,
            strokeWidth = strokeWidth ?: 4.dp,
        )
    }
}

/**
 * A centered "working…" block: spinner + medium title + optional subtitle.
 */
@Composable
fun CenteredProgress(title: String, subtitle: String? = null) {
    // The theme colours are read once here and shared by the spinner and both texts.
    val colors = LocalThaliaColors.current
    // The full width lets CenterHorizontally centre the block across the whole row.
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // This fixed top gap sets the vertical position; the block is not centred vertically.
        Spacer(Modifier.height(48.dp))
        CircularProgressIndicator(color = colors.navy)
        Spacer(Modifier.height(24.dp))
        Text(title, style = MaterialTheme.typography.titleMedium, color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
        // A null subtitle skips its 8.dp spacer too, so no trailing gap is left.
        if (subtitle != null) {
            Spacer(Modifier.height(8.dp))
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = colors.textTertiary)
        }
    }
}
