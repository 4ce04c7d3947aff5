/*
 * Filters the given brokers by whether their capabilities cover the requested trade side, then
 * lists them as option cards on a non-scrolling screen whose titles depend on that side. A tap on
 * a card returns that broker through onSelect. When no broker matches, an empty-state message is
 * shown below the list.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.brokers.domain.models.Broker
import com.sybemex.thalia.brokers.domain.models.TradeSide
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerFlowTitle
import com.sybemex.thalia.core.ui.composables.SectionEmptyState
import com.sybemex.thalia.core.ui.composables.OptionCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/** Lets the user choose a broker that offers the given trade side. */
@Composable
fun BrokerPickerScreen(
    brokers: List<Broker>,
    side: TradeSide,
    onBack: () -> Unit,
    onSelect: (Broker) -> Unit,
) {
    // Unknown keeps any broker offering either direction, so a buy-only broker passes for Buy and
    // Unknown but not Sell; disabled brokers are kept and shown.
    val offered = brokers.filter {
        when (side) {
            TradeSide.Buy -> it.capabilities.offersBuy
            TradeSide.Sell -> it.capabilities.offersSell
            TradeSide.Unknown -> it.capabilities.offersBuy || it.capabilities.offersSell
        }
    }

    ThaliaScreen(title = pickerTitleFor(side), onBack = onBack, scrollable = false, contentHorizontalPadding = 20.dp) {
        BrokerFlowTitle(
            title = if (side == TradeSide.Sell) "Choose how to sell." else "Choose how to buy.",
            modifier = Modifier.padding(top = 4.dp, bottom = 24.dp),
        )
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            offered.forEach { broker ->
                OptionCard(
                    icon = Icons.Outlined.AutoAwesome,
                    title = broker.displayName,
                    subtitle = if (broker.enabled) broker.tagline else broker.disabledReason,
                    onClick = { onSelect(broker) },
                    enabled = broker.enabled,
                )
            }
        }
        // The weighted spacer takes the leftover height, pushing the empty-state message toward
        // the bottom.
        Spacer(Modifier.weight(1f))
        if (offered.isEmpty()) {
            SectionEmptyState(
                "No broker is available on this network.",
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

private fun pickerTitleFor(side: TradeSide): String = when (side) {
    TradeSide.Buy -> "Buy Bitcoin"
    TradeSide.Sell -> "Sell Bitcoin"
    TradeSide.Unknown -> "Trade Bitcoin"
}
