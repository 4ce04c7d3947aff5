/*
 * Registers the account destinations of a Compose navigation graph and turns each screen's
 * callbacks into navigation calls. On the accounts list, one remembered nullable step decides
 * whether the add-account sheet is shown and where it starts. Closing the sheet sets that step
 * back to null. The sheet's view model is built by a factory around a repository taken from the
 * Koin scope. The details destination reads its typed route from the back stack entry and builds
 * its callbacks from it.
 */
package com.sybemex.thalia.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.presentation.AddAccountSheetViewModel
import com.sybemex.thalia.accounts.presentation.models.AddAccountStep
import com.sybemex.thalia.accounts.presentation.ui.AddAccountSheet
import com.sybemex.thalia.ui.accounts.AccountDetailsScreen
import com.sybemex.thalia.ui.accounts.AccountsScreen
import com.sybemex.thalia.ui.accounts.Multisig2of3EnrollmentScreen
import com.sybemex.thalia.viewmodel.AccountsViewModel
import org.koin.compose.currentKoinScope

// This file holds part of the navigation graph: the composable builders for the
// account routes, with the add-account sheet state, its view model and the
// navigation they trigger.

fun NavGraphBuilder.accountRoutes(navController: NavHostController, accountsVm: AccountsViewModel) {
    composable<Route.Accounts> {
        // Null keeps the sheet hidden; the bitcoin action opens it at TYPE_SELECTION and the
        // banking action at BANKING_TYPE.
        var addAccountStep by remember { mutableStateOf<AddAccountStep?>(null) }
        AccountsScreen(
            viewModel = accountsVm,
            onAccountClick = { id -> navController.navigate(Route.AccountDetails(id)) },
            onAddBitcoin = { addAccountStep = AddAccountStep.TYPE_SELECTION },
            onAddBanking = { addAccountStep = AddAccountStep.BANKING_TYPE },
        )
        addAccountStep?.let { step ->
            // Resolve the AccountRepository via Koin so the sheet's view model receives it
            val koinScope = currentKoinScope()
            // Keyed on the scope, so the lookup runs again only if the scope changes, not on every
            // recomposition.
            val accountRepo = remember(koinScope) { koinScope.get<AccountRepository>() }
            // The view model is scoped to the current ViewModelStoreOwner, here this destination's
            // back stack entry, so the initializer runs only when no instance exists yet and later
            // openings of the sheet reuse it.
            val vm: AddAccountSheetViewModel = viewModel(
                factory = viewModelFactory {
                    initializer { AddAccountSheetViewModel(accountRepo) }
                }
            )
            AddAccountSheet(
                viewModel = vm,
                onDismiss = { addAccountStep = null },
                onMultisig2of3Selected = { addAccountStep = null; navController.navigate(Route.Multisig2of3Enrollment) },
                onConnectLightning = { addAccountStep = null; navController.navigate(Route.LightningNode) },
                initialStep = step,
            )
        }
    }
    // The lambda's receiver is the AnimatedContentScope that the extension function needs, and the
    // entry is passed on so the route can be decoded there.
    composable<Route.AccountDetails> { accountDetailsEntry(accountsVm, navController, it) }
    composable<Route.Multisig2of3Enrollment> {
        // Finishing and cancelling both just pop back to the previous entry.
        Multisig2of3EnrollmentScreen(
            onDone = { navController.popBackStack() },
            onCancel = { navController.popBackStack() },
        )
    }
}

// Account details destination content: wires the screen's callbacks to navigation.
@Composable
fun AnimatedContentScope.accountDetailsEntry(
    accountsVm: AccountsViewModel,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    // Decodes the account id from the entry's arguments; each callback below captures it through
    // the route.
    val route: Route.AccountDetails = backStackEntry.toRoute()
    // Callbacks are remembered with the controller and route as keys, so they are rebuilt only
    // when these change. The back lambda ends in Unit so it returns Unit, since popBackStack
    // returns a Boolean.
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
                navController.navigate(Route.Send(route.accountId, address))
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
                    // Pops every entry above the start destination before pushing Transactions, so
                    // Start > Accounts > AccountDetails becomes Start > Transactions.
                    popUpTo(navController.graph.startDestinationId)
                    // If Transactions is already on top, no second copy is pushed.
                    launchSingleTop = true
                }
            }
        },
    )
}
