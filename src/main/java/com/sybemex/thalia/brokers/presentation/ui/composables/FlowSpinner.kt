/*
 * Covers the whole parent in the theme canvas color and centers a spinner in tertiary text color.
 */
package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CenteredSpinner

/** Full-size centered spinner on the canvas background. */
@Composable
fun FlowSpinner() {
  val colors = LocalThaliaColors.current
  // fillMaxSize comes before background, so the color paints the full area.
  CenteredSpinner(
    modifier = Modifier.fillMaxSize().background(colors.canvas),
    color = colors.textTertiary,
  )
}
