/*
 * Stacks an optional 28 sp serif title and an optional secondary subtitle in a full-width column.
 * Each line is drawn only when it is non-null.
 */
package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle

/** Heading of a broker step: serif title and an optional supporting line. */
@Composable
fun BrokerFlowTitle(
  modifier: Modifier = Modifier,
  title: String? = null,
  subtitle: String? = null,
) {
  val colors = LocalThaliaColors.current
  // fillMaxWidth is added to the caller's modifier, so the heading always spans the available
  // width.
  Column(modifier.fillMaxWidth()) {
    title?.let { Text(it, color = colors.textPrimary, style = SerifTitleStyle(fontSize = 28.sp)) }
    // The gap is there only when both lines are.
    if (title != null && subtitle != null) Spacer(Modifier.height(8.dp))
    // The subtitle uses body-medium at 13.5 sp with a 20 sp line height. With both values null the
    // column stays empty.
    subtitle?.let {
      Text(
        it,
        color = colors.textSecondary,
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.5.sp, lineHeight = 20.sp),
      )
    }
  }
}
