/*
 * Converts a `BrokerOrder` into the strings and pill style shown in order rows. Each function is
 * pure and independent of the others, and each works from the order's own fields plus a provider
 * name passed in by the caller.
 */
package com.sybemex.thalia.brokers.presentation.ui

import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.domain.models.OrderStatus
import com.sybemex.thalia.brokers.domain.models.TradeSide
import com.sybemex.thalia.core.ui.composables.StatusPillVariant
import com.sybemex.thalia.core.util.formatBtc
import com.sybemex.thalia.core.util.formatFiatAmount

// Provider-aware order → label helpers used by the broker order screens.

internal fun orderTitleFor(order: BrokerOrder, providerName: String): String {
    // A side of `Unknown` gets the neutral verb "Trade".
    val verb = when (order.side) {
        TradeSide.Buy -> "Buy"
        TradeSide.Sell -> "Sell"
        TradeSide.Unknown -> "Trade"
    }
    // An empty provider name drops the separator and the suffix, so a sell order gives "Sell
    // Bitcoin".
    return if (providerName.isEmpty()) {
        "$verb Bitcoin"
    } else {
        "$verb Bitcoin · $providerName"
    }
}

internal fun orderSubtitleFor(order: BrokerOrder): String {
    // A fiat part needs both a positive amount and a currency code, and a BTC part needs only a
    // positive amount.
    val parts = buildList {
        if (order.amount > 0 && order.currency.isNotEmpty()) {
            add("${formatFiatAmount(order.amount)} ${order.currency}")
        }
        if (order.btcAmount > 0) {
            add("${formatBtc(order.btcAmount)} BTC")
        }
    }
    // With both parts present the result reads "<fiat> <currency> → <btc> BTC". With neither part,
    // it falls back to `statusDetail`, and to "Pending" if that is empty.
    return if (parts.isEmpty()) order.statusDetail.ifEmpty { "Pending" } else parts.joinToString(" → ")
}

/**
 * Several statuses share a pill. `Blocked` and `Unknown` show as "Created", `Expired` and `Failed`
 * show as "Cancelled", and "Refunded" uses the same Warning variant as "Active".
 */
internal fun statusPillFor(status: OrderStatus): OrderStatusPill = when (status) {
    OrderStatus.AwaitingPayment,
    OrderStatus.Blocked,
    OrderStatus.Unknown,
    -> OrderStatusPill("Created", StatusPillVariant.Info)

    OrderStatus.Processing -> OrderStatusPill("Active", StatusPillVariant.Warning)
    OrderStatus.Completed -> OrderStatusPill("Settled", StatusPillVariant.Success)
    OrderStatus.Refunded -> OrderStatusPill("Refunded", StatusPillVariant.Warning)
    OrderStatus.Cancelled,
    OrderStatus.Expired,
    OrderStatus.Failed,
    -> OrderStatusPill("Cancelled", StatusPillVariant.Neutral)
}
