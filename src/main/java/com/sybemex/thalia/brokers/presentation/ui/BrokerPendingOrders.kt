/*
 * Renders the pending-orders block of a broker screen. A header row pairs a label with an "All
 * orders" link that calls onViewAllOrders. Each order then becomes one row in a card, with title,
 * subtitle and status pill taken from helper functions and taps sent to onViewOrder. With an empty
 * list, the header and an empty card still appear.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerActivityRow
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.GroupLabel
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaCardInset

/**
 * "Pending orders" section: a header with an "All orders" link, followed by a card
 * listing each pending order as a clickable row.
 */
@Composable
fun BrokerPendingOrders(
    orders: List<BrokerOrder>,
    onViewOrder: (BrokerOrder) -> Unit,
    onViewAllOrders: () -> Unit,
) {
    // Read once from the composition local and used to colour the link text.
    val colors = LocalThaliaColors.current

    Column(modifier = Modifier.fillMaxWidth()) {
        // Header row: "Pending orders" + "All orders".

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the label all spare width, which pushes "All orders" to the
            // trailing edge.
            GroupLabel(
                text = "Pending orders",
                modifier = Modifier.weight(1f),
            )
            Text(
                text = "All orders",
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.SemiBold,
                ),
                color = colors.linkInk,
                modifier = Modifier.clickable(onClick = onViewAllOrders),
            )
        }

        Spacer(Modifier.height(6.dp))

        ThaliaCard(inset = ThaliaCardInset.Horizontal) {
            // Rows keep list order, and the index is used only to choose dividers.
            orders.forEachIndexed { index, order ->
                val side = order.side
                val title = orderTitleFor(order, "")
                val subtitle = orderSubtitleFor(order)
                val pill = statusPillFor(order.status)
                // The last row gets no divider. For example, with three orders lastIndex is 2, so
                // rows 0 and 1 show a divider and row 2 does not.
                val showDivider = index != orders.lastIndex
                // Keying on onViewOrder and order reuses the same click lambda across
                // recompositions until either key changes.
                val handleClick = remember(onViewOrder, order) {
                    { onViewOrder(order) }
                }
                // The clickable modifier makes the whole row open this order.
                BrokerActivityRow(
                    side = side,
                    title = title,
                    subtitle = subtitle,
                    status = pill,
                    showDivider = showDivider,
                    modifier = Modifier.clickable(onClick = handleClick),
                )
            }
        }
    }
}
