package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.presentation.BrokerOrderDetailScreenContract.Events
import com.sybemex.thalia.brokers.presentation.BrokerOrderDetailScreenContract.UiState
import com.sybemex.thalia.brokers.presentation.BrokerOrderDetailViewModel
import com.sybemex.thalia.brokers.presentation.models.OrderCancellation
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerDetailRow
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.FieldError
import com.sybemex.thalia.core.ui.composables.SectionEmptyState
import com.sybemex.thalia.core.ui.composables.StackedInfoRowStyle
import com.sybemex.thalia.core.ui.composables.StatusPill
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaCardInset
import com.sybemex.thalia.core.ui.composables.ThaliaConfirmSheet
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.composables.CenteredSpinner
import com.sybemex.thalia.core.util.formatBtc
import com.sybemex.thalia.core.util.formatFiatAmount

/**
 * One broker order. While the order is cancellable the fixed bottom bar offers a destructive
 * **Cancel order** (behind a [ThaliaConfirmSheet] confirmation); otherwise the screen is a
 * read-only view.
 *
 * Stateless: it renders [viewModel]'s state and forwards the user actions as events. The
 * delivery address is taken from [com.sybemex.thalia.brokers.domain.models.BrokerOrder].
 */
@Composable
fun BrokerOrderDetailScreen(
    viewModel: BrokerOrderDetailViewModel,
    onBack: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes are not rendered in
    // the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The Cancel confirmation is a pure-UI affair — it never changes the MVI state.
    var confirmingCancel by remember { mutableStateOf(false) }

    // Keyed on Unit, so Entered is sent once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.sendEvent(Events.UiEvents.Entered) }

    // Null while Loading, NotFound or LoadFailed, so neither the call-to-action nor the
    // confirmation sheet can appear in those states.
    val loaded = uiState as? UiState.Loaded
    // Cancellation is offered only while the order is cancellable; otherwise the call-to-action
    // is gone outright rather than merely disabled.
    val cancellableOrder = loaded?.takeIf { it.cancellable }
    val cta = cancellableOrder?.let {
        // A Failed cancellation is not InProgress, so the button stays enabled and the user can
        // try again.
        CtaSpec(
            text = cancelCtaTextFor(it.cancellation),
            onClick = { confirmingCancel = true },
            // An in-progress cancellation disables the button in place rather than replacing it.
            enabled = it.cancellation !is OrderCancellation.InProgress,
            variant = ButtonVariant.Secondary,
        )
    }

    ThaliaScreen(
        title = "Order",
        onBack = onBack,
        scrollable = true,
        contentHorizontalPadding = 20.dp,
        primaryCta = cta,
    ) {
        // Bound to a local so the Loaded branch can smart-cast and read its fields.
        when (val state = uiState) {
            UiState.Loading -> CenteredSpinner(
                modifier = Modifier.fillMaxSize().padding(vertical = 48.dp),
                color = LocalThaliaColors.current.textTertiary,
            )
            UiState.NotFound -> SectionEmptyState(
                title = "This order is no longer listed by the provider.",
                modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
            )
            UiState.LoadFailed -> SectionEmptyState(
                title = "Couldn't load this order. Please try again.",
                modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
            )
            is UiState.Loaded -> {
                // A failed cancellation is reported in the content, above the order details.
                if (state.cancellation is OrderCancellation.Failed) {
                    // Shown above the body, and only while the cancellation is Failed.
                    FieldError(text = "The provider refused to cancel this order.")
                    Spacer(modifier = Modifier.height(14.dp))
                }
                OrderDetailBody(order = state.order, providerName = state.providerName)
            }
        }
    }

    // The cancel event is sent only on the explicit confirm tap in the sheet.
    if (confirmingCancel && loaded != null) {
        // The sheet hides when the state leaves Loaded, but confirmingCancel keeps its value, so
        // the sheet reappears if Loaded returns before a dismissal.
        ThaliaConfirmSheet(
            title = "Cancel this order?",
            body = "The order will be closed and cannot be reopened. A new one will be priced at the rate current then.",
            confirm = CtaSpec(
                text = "Cancel order",
                onClick = {
                    confirmingCancel = false
                    viewModel.sendEvent(Events.UiEvents.CancelTapped)
                },
            ),
            dismissText = "Keep it",
            onDismiss = { confirmingCancel = false },
        )
    }
}

/**
 * The order's status pill, its detail card and the provider's notice, if any.
 */
@Composable
private fun OrderDetailBody(
    order: BrokerOrder,
    providerName: String,
) {
    val colors = LocalThaliaColors.current
    val pill = statusPillFor(order.status)
    StatusPill(text = pill.text, variant = pill.variant)
    Spacer(modifier = Modifier.height(14.dp))

    ThaliaCard(inset = ThaliaCardInset.Horizontal) {
        // An empty provider name shows a dash rather than a blank value.
        BrokerDetailRow(label = "Provider", value = providerName.ifEmpty { "—" })
        if (order.statusDetail.isNotEmpty()) {
            BrokerDetailRow(label = "Status", value = order.statusDetail)
        }
        // Both a positive amount and a currency are needed; a zero or negative amount hides the
        // row.
        if (order.amount > 0 && order.currency.isNotEmpty()) {
            BrokerDetailRow(label = "Amount", value = "${formatFiatAmount(order.amount)} ${order.currency}")
        }
        if (order.btcAmount > 0) {
            BrokerDetailRow(label = "Bitcoin", value = "${formatBtc(order.btcAmount)} BTC")
        }
        if (order.rate > 0) {
            BrokerDetailRow(label = "Rate", value = "${formatFiatAmount(order.rate)} ${order.currency}")
        }
        // No row when fees is null or its total is zero or less.
        order.fees?.let { fees ->
            if (fees.total > 0) {
                BrokerDetailRow(label = "Fees", value = "${formatFiatAmount(fees.total)} ${order.currency}")
            }
        }
        // The divider is drawn only when the delivery row follows, so the card's last row never
        // has a trailing divider.
        BrokerDetailRow(
            label = "Order ID",
            value = order.id,
            style = StackedInfoRowStyle(
                monospace = true,
                showTrailingDivider = order.deliveryAddress.isNotEmpty(),
            ),
        )
        // This must match the dividerAfter condition on the Order ID row, or a divider would be
        // left dangling or missing.
        if (order.deliveryAddress.isNotEmpty()) {
            BrokerDetailRow(
                label = "Delivered to",
                value = order.deliveryAddress,
                style = StackedInfoRowStyle(monospace = true, showTrailingDivider = false),
            )
        }
    }

    // The provider's extra guidance — quiet supporting text below the card, not a banner.
    if (order.notice.isNotEmpty()) {
        // The spacer sits inside the check, so no gap is left below the card when there is no
        // notice.
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = order.notice,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.5.sp),
            color = colors.textSecondary,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
