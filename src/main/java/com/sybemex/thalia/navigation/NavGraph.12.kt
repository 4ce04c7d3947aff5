package com.sybemex.thalia.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sybemex.thalia.ui.accounts.AccountDetailsScreen
import com.sybemex.thalia.viewmodel.AccountsViewModel

// Account details destination content: wires the screen's callbacks to navigation.
@Composable
fun AnimatedContentScope.accountDetailsEntry(
    accountsVm: AccountsViewModel,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    val route: Route.AccountDetails = backStackEntry.toRoute()
    // Callbacks are remembered with keys so the screen gets the same lambdas across
    // recompositions, rebuilt only when navController or route changes.
    AccountDetailsScreen(
        accountId = route.accountId,
        accountsVm = accountsVm,
        onBack = remember(navController) {
            { navController.popBackStack(); Unit }
        },
        onSend = remember(navController, route) {
            { navController.navigate(Route.Send(route.accountId)) }
        },
        onReceive = remember(navController, route) {
            { navController.navigate(Route.Receive(route.accountId)) }
        },
        onTransfer = remember(navController, route) {
            { navController.navigate(Route.Transfer(route.accountId)) }
        },
        onSendAddress = remember(navController, route) {
            { address: String ->
                navController.navigate(Route.Send(route.accountId, address, scanQr = true))
            }
        },
        onTransactionDetail = remember(navController, route) {
            { txid: String ->
                navController.navigate(Route.TransactionDetail(route.accountId, txid))
            }
        },
        onTransactions = remember(navController) {
            {
                navController.navigate(Route.Transactions) {
                    // Drops entries above the start destination so repeated visits don't pile up;
                    // launchSingleTop avoids stacking a second Transactions.
                    popUpTo(navController.graph.startDestinationId)
                    launchSingleTop = true
                }
            }
        },
    )
}

private fun NavGraphBuilder.sendRoute(
    navController: NavHostController,
) {
    composable<Route.Send> { backStackEntry ->
        val route: Route.Send = backStackEntry.toRoute()
        SendScreen(
            pendingAddress = route.pendingAddress,
            scanQrOnLaunch = route.scanQr,
            onClose = remember(navController) {
                { navController.navigateUp(); Unit }
            },
            onExit = remember(navController) {
                { saveState: Boolean ->
                    if (!navController.navigateUp()) {
                        // navigateUp returns false when there is no destination above to go back
                        // to, so fall back to Accounts explicitly instead of leaving the user on
                        // Send.
                        navController.navigate(Route.Accounts) {
                            // Clears everything above the start destination; when saveState is
                            // true, the popped entries' state is kept so it can be restored later.
                            popUpTo(navController.graph.startDestinationId) { this.saveState = saveState }
                            launchSingleTop = true
                            // Restores only when the same flag asked for state to be saved, so the
                            // two settings always match.
                            this.restoreState = saveState
                        }
                    }
                }
            },
            onNavigateToSettings = remember(navController) {
                { navController.navigate(Route.Settings) }
            },
        )
    }
}
