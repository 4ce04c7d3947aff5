package com.sybemex.thalia.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sybemex.thalia.brokers.presentation.ui.BrokerPendingOrders
import com.sybemex.thalia.core.util.formatFiatCents
import com.sybemex.thalia.core.util.formatSatsAsBtc
import com.sybemex.thalia.platform.rememberShareService
import com.sybemex.thalia.transactions.presentation.TransactionsViewModel
import com.sybemex.thalia.transactions.presentation.ui.ActivityScreen
import com.sybemex.thalia.ui.payments.BroadcastStep
import com.sybemex.thalia.ui.payments.BroadcastingScreen
import com.sybemex.thalia.ui.payments.SendSuccessScreen
import com.sybemex.thalia.ui.payments.buildSendReceipt
import com.sybemex.thalia.ui.payments.shortTxidLabel

// Payment flow, send outcome and card destinations of the navigation graph.
@Composable
private fun paymentFlowRoutesLambda6(
    transactionsVm: TransactionsViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    ActivityScreen(
        viewModel = transactionsVm,
        onRowClick = { accountId, txid ->
            navController.navigate(
                Route.TransactionDetail(accountId = accountId, txid = txid)
            )
        },
        pendingOrdersSection = { orders ->
            BrokerPendingOrders(
                orders = orders,
                onOrderClick = { order ->
                    navController.navigate(
                        BrokerOrderDetail(brokerId = order.brokerId.name, orderId = order.id)
                    )
                },
                onOrderHistoryClick = {
                    navController.navigate(BrokerOrderHistory)
                }
            )
        }
    )
}

private fun NavGraphBuilder.sendOutcomeRoutes(navController: NavHostController) {
    // The type given to toRoute must match the composable's type, or the arguments cannot be
    // decoded.
    composable<Route.Broadcasting> { entry ->
        val route = entry.toRoute<Route.Broadcasting>()
        val scope = rememberCoroutineScope()
        // A fixed list, rebuilt on each recomposition. The first two steps are always shown done,
        // with propagation marked as the active one.
        val steps = listOf(
            BroadcastStep("Signed locally", done = true),
            BroadcastStep("Propagating to peers", done = true, active = true),
            BroadcastStep("Included in mempool", done = false),
            BroadcastStep("First confirmation", done = false)
        )
        LaunchedEffect(route.accountId) {
        }
        BroadcastingScreen(
            steps = steps,
            onDone = { popToAccountBalance(navController, route.accountId) }
        )
    }
    composable<Route.SendSuccess> { entry ->
        val route = entry.toRoute<Route.SendSuccess>()
        val shareService = rememberShareService()
        // Amounts travel in the route as integer satoshis (100,000,000 per BTC) and fiat cents,
        // and are formatted only here for display.
        SendSuccessScreen(
            heroValue = formatSatsAsBtc(route.amountSats),
            heroFiat = formatFiatCents(route.amountFiatCents),
            fee = formatFiatCents(route.feeFiatCents),
            recipient = route.recipient,
            arrival = "~30 minutes",
            txidShort = shortTxidLabel(route.txid),
            onShareReceipt = {
                shareService.shareText(
                    buildSendReceipt(
                        amountBtc = formatSatsAsBtc(route.amountSats),
                        amountFiat = formatFiatCents(route.amountFiatCents),
                        recipient = route.recipient,
                        txid = route.txid
                    )
                )
            },
            onViewOnChain = {
                popToAccountBalance(navController, route.accountId)
            },
            onDone = { popToAccountBalance(navController, route.accountId) }
        )
    }
}

private fun NavGraphBuilder.cardRoutes(navController: NavHostController) {
    composable<Route.FeeBump> { entry ->
        val route = entry.toRoute<Route.FeeBump>()
        FeeBumpDetailRoute(
            accountId = route.accountId,
            txid = route.txid,
            onDone = {
                navController.navigate(Route.HomeBalance) {
                    // inclusive = false keeps the existing HomeBalance entry and clears every
                    // screen above it. launchSingleTop then reuses that entry instead of stacking
                    // a second HomeBalance.
                    popUpTo(route = Route.HomeBalance) { inclusive = false }
                    launchSingleTop = true
                }
            }
        )
    }
}
