/*
 * Connects the activity list and the fee bump screen to the navigation graph, turning their
 * callbacks into navigation calls. The composable shows the activity screen and maps row, pending
 * order and order history clicks to typed routes. The graph builder extension registers the fee
 * bump destination and sends the user back to the balance screen when it finishes. Both use the
 * NavHostController passed in, so all navigation from these screens works on one shared back
 * stack.
 */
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
    // Each callback only builds a route and navigates. The broker order route carries the broker
    // identifier's name string, not the identifier object.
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

private fun NavGraphBuilder.cardRoutes(navController: NavHostController) {
    // toRoute rebuilds the FeeBump arguments from the back stack entry, so accountId and txid are
    // whatever the calling screen put into the route.
    composable<Route.FeeBump> { entry ->
        val route = entry.toRoute<Route.FeeBump>()
        FeeBumpDetailRoute(
            accountId = route.accountId,
            txid = route.txid,
            onDone = {
                navController.navigate(Route.HomeBalance) {
                    // Pops every destination above HomeBalance but keeps HomeBalance itself.
                    // Pressing back from the balance screen then cannot reopen the fee bump flow.
                    popUpTo(route = Route.HomeBalance) { inclusive = false }
                    // Reuses the HomeBalance entry at the top of the stack instead of pushing a
                    // second copy of it.
                    launchSingleTop = true
                }
            }
        )
    }
}
