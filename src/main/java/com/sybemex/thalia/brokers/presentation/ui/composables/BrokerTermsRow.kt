package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors

/** The terms checkbox; the caller's [modifier] makes the whole row toggle it. */
@Composable
fun BrokerTermsRow(
  checked: Boolean,
  modifier: Modifier = Modifier,
) {
  Row(modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
    // No handler of its own: a tap anywhere on the row toggles it.
    Checkbox(checked = checked, onCheckedChange = null)
    Text(
      "I accept the provider's terms of service",
      modifier = Modifier.padding(start = 12.dp),
      color = LocalThaliaColors.current.textPrimary,
      style = MaterialTheme.typography.bodyMedium,
    )
  }
}
