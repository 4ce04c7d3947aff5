/*
 * Shows the selected currency code. When the list holds two or more entries, the code becomes
 * tappable, gains a down arrow and opens a dropdown of every entry. The open flag is remembered
 * local state. Picking an item closes the menu before reporting the choice.
 */
package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sybemex.thalia.core.ui.LocalThaliaColors

/** The chosen [currency]; with more than one on offer, tapping it opens the list to pick from. */
@Composable
fun BrokerCurrencySelector(
  currency: String,
  currencies: List<String>,
  onSelect: (String) -> Unit,
) {
  val colors = LocalThaliaColors.current
  var open by remember { mutableStateOf(false) }
  // With zero or one entries there is no click handler and no arrow, so the menu can never open.
  val choosable = currencies.size > 1
  // The Box makes the currency row the menu's anchor, so the dropdown appears at that row.
  Box {
    Row(
      modifier = if (choosable) Modifier.clickable { open = true } else Modifier,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(currency, color = colors.textPrimary, style = MaterialTheme.typography.titleSmall)
      if (choosable) Icon(Icons.Filled.KeyboardArrowDown, null, tint = colors.textTertiary)
    }
    // Tapping outside or pressing back only closes the menu; onSelect is not called.
    DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
      // The current currency is listed as well, so picking it again still calls onSelect with the
      // same value.
      currencies.forEach { c ->
        DropdownMenuItem(text = { Text(c) }, onClick = { open = false; onSelect(c) })
      }
    }
  }
}
