/*
 * Lays out one order as a row with three parts. The trade side picks the arrow and colour of a 28
 * dp circle. A weighted column shows the title over the subtitle, and the status pill sits at the
 * end. An optional divider goes under the row.
 */
package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.brokers.domain.models.TradeSide
import com.sybemex.thalia.brokers.presentation.ui.OrderStatusPill
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.StatusPill

/** One broker order in a list: side arrow, title and amounts, and its status pill. */
@Composable
fun BrokerActivityRow(
  side: TradeSide,
  title: String,
  subtitle: String,
  status: OrderStatusPill,
  showDivider: Boolean,
  modifier: Modifier = Modifier,
) {
  val colors = LocalThaliaColors.current
  Column(modifier) {
    // 12 dp of vertical padding per row. Centring vertically lines the icon and the pill up with
    // the middle of the two text lines.
    Row(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
      // A buy brings bitcoin in, a sell sends it out.
      val buy = side != TradeSide.Sell
      // Buy gets a down arrow in the success colour and sell an up arrow in the warning colour.
      // Any TradeSide value other than Sell takes the buy branch.
      CircleIcon(
        icon = if (buy) Icons.Filled.ArrowDownward else Icons.Filled.ArrowUpward,
        color = if (buy) colors.success else colors.warning,
        size = 28.dp,
        iconSize = 14.dp,
      )
      // weight(1f) gives the text all the width left after the icon and the pill, which keeps the
      // pill at the row's end edge.
      Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
        Text(title, color = colors.textPrimary, style = MaterialTheme.typography.bodyLarge)
        Text(subtitle, color = colors.textTertiary, style = MaterialTheme.typography.bodyMedium)
      }
      StatusPill(text = status.text, variant = status.variant)
    }
    // The divider sits inside the same column, under the padded row.
    if (showDivider) RowDivider()
  }
}
