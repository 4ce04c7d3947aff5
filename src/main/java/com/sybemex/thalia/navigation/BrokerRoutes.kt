package com.sybemex.thalia.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import com.sybemex.thalia.brokers.domain.BrokerAccountCreator
import com.sybemex.thalia.brokers.domain.BrokerOrderRepository
import com.sybemex.thalia.brokers.domain.BrokerSessionRepository
import com.sybemex.thalia.brokers.domain.BrokerTradeRepository
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.TradeSide
import com.sybemex.thalia.brokers.presentation.BrokerBuyViewModel
import com.sybemex.thalia.brokers.presentation.BrokerOrderDetailViewModel
import com.sybemex.thalia.brokers.presentation.BrokerOrderHistoryViewModel
import com.sybemex.thalia.brokers.presentation.BrokerSellViewModel
import com.sybemex.thalia.brokers.presentation.BrokerSessionManager
import com.sybemex.thalia.brokers.presentation.BrokerSignInViewModel
import com.sybemex.thalia.brokers.presentation.ui.BrokerBuyFlowScreen
import com.sybemex.thalia.brokers.presentation.ui.BrokerOrderDetailScreen
import com.sybemex.thalia.brokers.presentation.ui.BrokerOrderHistoryScreen
import com.sybemex.thalia.brokers.presentation.ui.BrokerPickerScreen
import com.sybemex.thalia.brokers.presentation.ui.BrokerSellFlowScreen
import com.sybemex.thalia.brokers.presentation.ui.BrokerSignInScreen

import org.koin.compose.koinInject

/** Resolves the broker named in a nav route; unknown input degrades to `Unknown`. */
private fun brokerProviderOf(name: String): BrokerProvider =
    BrokerProvider.entries.find { it.name == name } ?: BrokerProvider.Unknown

/** Resolves the trade direction named in a nav route; unknown input degrades to `Unknown`. */
fun tradeSideOf(name: String): TradeSide =
    TradeSide.entries.find { it.name == name } ?: TradeSide.Unknown

/** The order-ticket [Route] for a chosen broker and trade direction. */
fun brokerFlowFor(provider: BrokerProvider, side: TradeSide): Route =
    if (side == TradeSide.Sell) BrokerSell(provider.name) else BrokerBuy(provider.name)

/**
 * Registers every broker destination. Routes carry the broker as a `BrokerProvider` enum name
 * string, and each screen resolves it back with `brokerProviderOf`.
 */
fun NavGraphBuilder.brokerRoutes(navController: NavHostController) {
    composable<BrokerPicker> { backStackEntry ->
        val route = backStackEntry.toRoute<BrokerPicker>()
        // A missing or misspelled side becomes `Unknown`, which `brokerFlowFor` routes to the buy
        // ticket.
        val side = tradeSideOf(route.side)
        val sessions = koinInject<BrokerSessionManager>()
        val providers by sessions.providers.collectAsState()

        // Keyed on the injected manager, so recomposition does not refetch. Returning to the
        // picker re-enters composition and runs the refresh again.
        LaunchedEffect(sessions) { sessions.refreshProviders() }

        BrokerPickerScreen(
            brokers = providers,
            side = side,
            onBack = { navController.popBackStack() },
            onSelect = { broker ->
                // Sell picks open the sell ticket, every other side the buy ticket.
                navController.navigate(brokerFlowFor(broker.id, side))
            },
        )
    }
    composable<BrokerBuy> { backStackEntry ->
        val route = backStackEntry.toRoute<BrokerBuy>()
        val sessions = koinInject<BrokerSessionManager>()
        val trades = koinInject<BrokerTradeRepository>()
        val orders = koinInject<BrokerOrderRepository>()
        val accounts = koinInject<BrokerAccountCreator>()
        // Scoped to this back-stack entry, so the buy ViewModel survives the sign-in detour.
        val viewModel: BrokerBuyViewModel = viewModel {
            // The factory runs only when this entry has no ViewModel yet. Later recompositions
            // reuse the instance, so the provider and injected dependencies are fixed at creation.
            // An unrecognised broker id reaches the ViewModel as `BrokerProvider.Unknown`.
            BrokerBuyViewModel(brokerProviderOf(route.brokerId), sessions, trades, orders, accounts)
        }
        BrokerBuyFlowScreen(
            viewModel = viewModel,
            onSignInRequired = { navController.navigate(BrokerSignIn(route.brokerId)) },
            onAddAccount = { navController.navigate(AddAccount) },
            onClose = { navController.popBackStack() },
            onDone = {
                navController.popBackStack<BrokerBuy>(inclusive = true)
            },
            onViewOrder = { orderId ->
                // The buy ticket pops with the detail push, so back never returns to a
                // finished order form.
                navController.navigate(BrokerOrderDetail(route.brokerId, orderId)) {
                    // Popping by class removes the nearest buy ticket and every entry above it
                    // before the detail screen is pushed.
                    popUpTo(BrokerBuy::class) { inclusive = true }
                }
            },
        )
    }
    composable<BrokerSell> { backStackEntry ->
        val route = backStackEntry.toRoute<BrokerSell>()
        val sessions = koinInject<BrokerSessionManager>()
        val trades = koinInject<BrokerTradeRepository>()
        val orders = koinInject<BrokerOrderRepository>()
        // The sell ticket takes no account creator, and its screen offers no add-account route.
        val viewModel: BrokerSellViewModel = viewModel {
            BrokerSellViewModel(brokerProviderOf(route.brokerId), sessions, trades, orders)
        }
        BrokerSellFlowScreen(
            viewModel = viewModel,
            onSignInRequired = { navController.navigate(BrokerSignIn(route.brokerId)) },
            onClose = { navController.popBackStack() },
            onDone = {
                navController.popBackStack<BrokerSell>(inclusive = true)
            },
            onViewOrder = { orderId ->
                // The sell ticket pops with the detail push, so back never returns to a
                // finished order form.
                navController.navigate(BrokerOrderDetail(route.brokerId, orderId)) {
                    popUpTo(BrokerSell::class) { inclusive = true }
                }
            },
        )
    }
    composable<BrokerSignIn> { backStackEntry ->
        val route = backStackEntry.toRoute<BrokerSignIn>()
        val sessions = koinInject<BrokerSessionManager>()
        val repository = koinInject<BrokerSessionRepository>()
        // Each sign-in push gets a new entry and therefore a fresh ViewModel, with no state kept
        // from an earlier attempt.
        val viewModel: BrokerSignInViewModel = viewModel {
            BrokerSignInViewModel(brokerProviderOf(route.brokerId), sessions, repository)
        }
        BrokerSignInScreen(
            viewModel = viewModel,
            // Back leaves the flow that asked for sign-in too (it would only ask again): return to
            // the picker if it is on the back stack, otherwise to the start destination.
            onClose = {
                val returnedToPicker =
                    navController.popBackStack<BrokerPicker>(inclusive = false)
                if (!returnedToPicker) {
                    // `popBackStack<BrokerPicker>` returns false when no picker entry is on the
                    // stack. This unwinds to the graph's start destination but keeps it, so the
                    // back stack is never emptied.
                    navController.popBackStack(navController.graph.startDestinationId, false)
                }
            },
            // Signed in: back into the flow that asked, whose pre-check now finds the session.
            onSignedIn = { navController.popBackStack() },
        )
    }
    composable<BrokerOrderDetail> { backStackEntry ->
        val route = backStackEntry.toRoute<BrokerOrderDetail>()
        val sessions = koinInject<BrokerSessionManager>()
        val orders = koinInject<BrokerOrderRepository>()
        val viewModel: BrokerOrderDetailViewModel = viewModel {
            // The order id comes from the route, so a recreated entry reloads the same order.
            BrokerOrderDetailViewModel(
                brokerId = brokerProviderOf(route.brokerId),
                orderId = route.orderId,
                sessionManager = sessions,
                orders = orders,
            )
        }
        BrokerOrderDetailScreen(
            viewModel = viewModel,
            onBack = { navController.popBackStack() },
        )
    }
    // History takes no route arguments and is not limited to one broker. Each row carries its own
    // broker, passed on as the enum name so `brokerProviderOf` resolves it back.
    composable<BrokerOrderHistory> { _ ->
        val sessions = koinInject<BrokerSessionManager>()
        val orders = koinInject<BrokerOrderRepository>()
        val viewModel: BrokerOrderHistoryViewModel = viewModel {
            BrokerOrderHistoryViewModel(sessions, orders)
        }
        BrokerOrderHistoryScreen(
            viewModel = viewModel,
            onBack = { navController.popBackStack() },
            // Reopen a past order on the same detail screen a ticket placement leads to.
            onViewOrder = { order ->
                navController.navigate(BrokerOrderDetail(order.brokerId.name, order.id))
            },
        )
    }
}
