/*
 * Puts the caller's content in a weighted box beside a trailing chevron and pads the row by 14 dp
 * vertically. A divider is always drawn beneath it.
 */
package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.composables.ChevronIcon
import com.sybemex.thalia.core.ui.composables.RowDivider

/** One line of an order recap with a chevron; a multi-line [content] keeps the chevron at its top. */
@Composable
fun BrokerSummaryRow(
  modifier: Modifier = Modifier,
  singleLine: Boolean = true,
  content: @Composable () -> Unit,
) {
  Column(modifier.fillMaxWidth()) {
    // When singleLine is false, top alignment puts the chevron beside the first line rather than
    // at the middle of tall content.
    Row(
      Modifier.fillMaxWidth().padding(vertical = 14.dp),
      verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top,
    ) {
      // weight(1f) gives the content all the width left after the chevron, which pushes the
      // chevron to the end edge.
      Box(Modifier.weight(1f)) { content() }
      ChevronIcon()
    }
    RowDivider()
  }
}
