package com.sybemex.thalia.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sybemex.thalia.payments.domain.PaymentRepository
import com.sybemex.thalia.transactions.presentation.TransactionsViewModel
import com.sybemex.thalia.ui.payments.RemoteLightningPaymentScreen
import com.sybemex.thalia.ui.payments.RemoteLightningPaymentViewModel
import com.sybemex.thalia.ui.payments.TransactionDetailRoute
import com.sybemex.thalia.viewmodel.AccountsViewModel
import org.koin.compose.currentKoinScope

// Content of the remote lightning payment destination.
@Composable
private fun AnimatedContentScope.remoteLightningContent(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    // Typed arguments of this destination, decoded from the back stack entry.
    val route = backStackEntry.toRoute<Route.RemoteLightningPayment>()
    val koinScope = currentKoinScope()
    // Keyed on the Koin scope so the repository is looked up once per scope rather than on every
    // recomposition.
    val repository = remember(koinScope) { koinScope.get<PaymentRepository>() }
    val viewModel: RemoteLightningPaymentViewModel =
        viewModel(
            factory = viewModelFactory {
                // The initializer runs only when no RemoteLightningPaymentViewModel exists yet for
                // this back stack entry, so the route arguments are captured at first creation and
                // kept across recompositions.
                initializer {
                    RemoteLightningPaymentViewModel(
                        accountId = route.accountId,
                        accountName = route.accountName,
                        invoice = route.invoice,
                        amountMsat = route.amountMsat,
                        paymentRepository = repository,
                    )
                }
            },
        )
    val uiState by viewModel.uiState.collectAsState()
    // Dismiss pops just this screen, while back-to-account returns to the balance screen of the
    // paying account.
    RemoteLightningPaymentScreen(
        uiState = uiState,
        onAction = viewModel::remoteLightningPaymentAction,
        onDismiss = { navController.popBackStack() },
        onBackToAccount = { navController.popToAccountBalance(route.accountId) },
    )
}

/**
 * Payment flow routes: send outcome screens, transaction detail, lightning, receive/request,
 * transfer and the transactions list.
 */
private fun NavGraphBuilder.paymentFlowRoutes(
    navController: NavHostController,
    accountsVm: AccountsViewModel,
    transactionsVm: TransactionsViewModel,
) {
    sendOutcomeRoutes(navController)

    composable<Route.TransactionDetail> { backStackEntry ->
        val detailRoute = backStackEntry.toRoute<Route.TransactionDetail>()
        TransactionDetailRoute(
            accountId = detailRoute.accountId,
            txid = detailRoute.txid,
            onBack = { navController.popBackStack() },
            onSendToAddress = { accountId, address, amountSats ->
                // Opens the send flow with recipient and amount pre-filled.
                navController.navigate(Route.Send(accountId, address, amountSats = amountSats))
            },
        )
    }

    // Lightning and Transactions receive the view models passed in by the caller, so they share
    // those instances instead of creating their own. Every destination also gets its
    // AnimatedContentScope and back stack entry.
    composable<Route.Lightning> { backStackEntry ->
        paymentFlowContent1(accountsVm, navController, this, backStackEntry)
    }
    composable<Route.Receive> { backStackEntry ->
        paymentFlowContent2(navController, this, backStackEntry)
    }
    composable<Route.RequestAmount> { backStackEntry ->
        paymentFlowContent3(navController, this, backStackEntry)
    }
    composable<Route.Transfer> { backStackEntry ->
        paymentFlowContent4(navController, this, backStackEntry)
    }
    composable<Route.TransferAmount> { backStackEntry ->
        paymentFlowContent5(navController, this, backStackEntry)
    }
    composable<Route.Transactions> { backStackEntry ->
        paymentFlowContent6(transactionsVm, navController, this, backStackEntry)
    }
}
