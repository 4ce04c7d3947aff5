/*
 * Draws the estimate in the secondary text colour, using body-medium shrunk to 13.5 sp.
 */
package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors

/** The quoted counter-amount under an amount entry. */
@Composable
fun AmountEstimate(text: String) {
  // The colour follows the current palette, light or dark.
  Text(
    text = text,
    color = LocalThaliaColors.current.textSecondary,
    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.5.sp),
  )
}
