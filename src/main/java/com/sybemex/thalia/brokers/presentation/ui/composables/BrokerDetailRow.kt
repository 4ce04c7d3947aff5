package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.runtime.Composable
import com.sybemex.thalia.core.ui.composables.StackedInfoRow
import com.sybemex.thalia.core.ui.composables.StackedInfoRowStyle

/** One label / value row of a broker details card; rows are divided unless [style] says otherwise. */
@Composable
fun BrokerDetailRow(
  label: String,
  value: String,
  style: StackedInfoRowStyle = StackedInfoRowStyle(showTrailingDivider = true),
) {
  StackedInfoRow(label = label, value = value, style = style)
}
