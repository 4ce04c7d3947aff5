/*
 * Renders the broker order list from the view model's state and reports the user's actions back to
 * the caller. It collects `uiState`, sends an `Entered` event to the view model on first
 * composition, then branches on `state.history`. A loaded history shows an optional warning, an
 * empty state, or one clickable row per order built with the label helpers. An unavailable history
 * shows a spinner while loading and otherwise an error banner whose retry sends `Entered` again.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.presentation.BrokerOrderHistoryScreenContract
import com.sybemex.thalia.brokers.presentation.BrokerOrderHistoryViewModel
import com.sybemex.thalia.brokers.presentation.models.OrderHistory
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerActivityRow
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CenteredSpinner
import com.sybemex.thalia.core.ui.composables.ErrorBanner
import com.sybemex.thalia.core.ui.composables.ScreenEmptyState
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.composables.WarningCard

@Composable
fun BrokerOrderHistoryScreen(
    viewModel: BrokerOrderHistoryViewModel,
    onBack: () -> Unit,
    onViewOrder: (BrokerOrder) -> Unit,
) {
    // Recomposes on each new state, but collection pauses while the lifecycle is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Keying on `Unit` sends `Entered` once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.sendEvent(BrokerOrderHistoryScreenContract.Events.UiEvents.Entered)
    }

    ThaliaScreen(
        title = "Orders",
        onBack = onBack,
        scrollable = true,
        contentHorizontalPadding = 20.dp,
    ) {
        // Binding to a local lets `history` smart-cast to `Loaded`, which a read through the
        // delegated `state` property would not allow.
        when (val history = state.history) {
            is OrderHistory.Loaded -> {
                // Provider names are joined with "and", so three names read "A and B and C". The
                // warning can appear above both the empty state and a populated list.
                if (history.unreachedProviders.isNotEmpty()) {
                    WarningCard(
                        lead = "Couldn't reach ${history.unreachedProviders.joinToString(" and ")}.",
                        body = "Some orders may be missing.",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 12.dp),
                    )
                }
                // This is not an else branch: when the list is empty the loop below simply draws
                // nothing.
                if (history.orders.isEmpty()) {
                    ScreenEmptyState(
                        title = "No orders yet",
                        body = "Buy or sell Bitcoin and it will show up here.",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 48.dp),
                    )
                }
                // Only the final row omits its divider, so with three orders, rows 0 and 1 get one
                // and row 2 does not.
                history.orders.forEachIndexed { idx, order ->
                    val providerName = state.providerNameOf(order)
                    BrokerActivityRow(
                        side = order.side,
                        title = orderTitleFor(order, providerName),
                        subtitle = orderSubtitleFor(order),
                        status = statusPillFor(order.status),
                        showDivider = idx != history.orders.lastIndex,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onViewOrder(order) },
                    )
                }
            }

            // `Unavailable` also covers the state before the first load, so the `loading` flag
            // decides whether a spinner or an error is shown.
            OrderHistory.Unavailable -> {
                if (!state.loading) {
                    // Retry reuses the entry event, so it follows the same load path as opening
                    // the screen.
                    ErrorBanner(
                        message = "Couldn't load your orders.",
                        onRetry = { viewModel.sendEvent(BrokerOrderHistoryScreenContract.Events.UiEvents.Entered) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 48.dp),
                    )
                } else {
                    CenteredSpinner(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(vertical = 48.dp),
                        color = LocalThaliaColors.current.textTertiary,
                    )
                }
            }
        }
    }
}
