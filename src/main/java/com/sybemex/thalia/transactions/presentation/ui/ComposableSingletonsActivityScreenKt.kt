package com.sybemex.thalia.transactions.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import org.jetbrains.compose.resources.painterResource
import calmevan.composeapp.generated.resources.Res
import calmevan.composeapp.generated.resources.no_tx_meander

// Renders nothing for the given orders.
internal val `emptyOrderListLambda`: @Composable (List<BrokerOrder>) -> Unit =
    { _ -> }

// Faded illustration shown when there are no transactions.
internal val `noTransactionsLambda-1`: @Composable () -> Unit =
    {
        Image(
            painter = painterResource(Res.drawable.no_tx_meander),
            contentDescription = null,
            modifier = Modifier.size(220.dp),
            alpha = 0.18f,
        )
    }
