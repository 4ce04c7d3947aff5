/*
 * A vertically centred row of a 20 dp bitcoin icon and the "BTC" label 6 dp after it, in the
 * primary text colour.
 */
package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.BitcoinIcon

/** The fixed BTC unit of a bitcoin amount field. */
@Composable
fun BtcChip() {
  // Nothing in the row is clickable, so the unit stays fixed, unlike the tappable currency
  // selector.
  Row(verticalAlignment = Alignment.CenterVertically) {
    BitcoinIcon(size = 20.dp, iconSize = 12.dp)
    Text(
      "BTC",
      modifier = Modifier.padding(start = 6.dp),
      color = LocalThaliaColors.current.textPrimary,
      style = MaterialTheme.typography.titleSmall,
    )
  }
}
