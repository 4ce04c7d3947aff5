/*
 * Registers the Lightning payment, Receive and RequestAmount destinations, each with fade
 * transitions of AnimDuration, and wires their callbacks to the shared NavHostController. Receive
 * builds its ReceiveViewModel from route arguments and Koin-injected repositories. Receive can
 * open RequestAmount with the account id and rail name. RequestAmount then opens a fresh Receive
 * entry carrying the chosen amount and removes itself from the back stack.
 */
package com.sybemex.thalia.navigation

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.addressnotes.domain.AddressNoteRepository
import com.sybemex.thalia.ui.payments.LightningPaymentScreen
import com.sybemex.thalia.ui.payments.ReceiveScreen
import com.sybemex.thalia.ui.payments.ReceiveViewModel
import com.sybemex.thalia.ui.payments.RequestAmountScreen
import com.sybemex.thalia.viewmodel.AccountsViewModel
import org.koin.compose.koinInject
import kotlin.reflect.typeOf

internal fun NavGraphBuilder.paymentFlowRoutes(
    navController: NavHostController,
    piggybankVm: PiggybankViewModel,
    accountsVm: AccountsViewModel,
) {
    // The typeMap registers LongNavType for Long-typed properties of Route.Lightning so that
    // toRoute can decode them from the back stack entry's arguments.
    composable<Route.Lightning>(
        typeMap = mapOf(typeOf<Long>() to LongNavType),
        enterTransition = { fadeIn(animationSpec = tween(AnimDuration)) },
        exitTransition = { fadeOut(animationSpec = tween(AnimDuration)) },
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<Route.Lightning>()
        // Back pops a single entry, while a completed payment hands the route's account id to
        // popToAccountBalance instead.
        LightningPaymentScreen(
            accountId = route.accountId,
            invoice = route.invoice,
            amountMsat = route.amountMsat,
            accountsVm = accountsVm,
            onBack = { navController.popBackStack() },
            onPaid = { navController.popToAccountBalance(route.accountId) },
        )
    }

    composable<Route.Receive>(
        enterTransition = { fadeIn(animationSpec = tween(AnimDuration)) },
        exitTransition = { fadeOut(animationSpec = tween(AnimDuration)) },
    ) { backStackEntry ->
        val receiveRoute = backStackEntry.toRoute<Route.Receive>()
        // The repositories are resolved during composition and then captured by the initializer
        // below.
        val accountRepository = koinInject<AccountRepository>()
        val addressNoteRepository = koinInject<AddressNoteRepository>()
        // viewModel scopes the instance to this back stack entry, so the initializer runs only
        // when the entry has no ReceiveViewModel yet. Route arguments therefore seed the view
        // model once and are not re-applied on recomposition.
        val receiveVm: ReceiveViewModel = viewModel(
            initializer = {
                ReceiveViewModel(
                    initialAccountId = receiveRoute.accountId,
                    requestedAmountSat = receiveRoute.requestedAmountSat,
                    initialRail = receiveRoute.rail,
                    accountRepository = accountRepository,
                    addressNoteRepository = addressNoteRepository,
                )
            },
        )
        // Collecting uiState as Compose state makes ReceiveScreen recompose on every emission.
        val state by receiveVm.uiState.collectAsState()
        // The rail is passed on by its name string, which is the form RequestAmount stores and
        // which the "ECASH" comparison below checks against.
        ReceiveScreen(
            uiState = state,
            onSelectAccount = { receiveVm.selectAccount(it.id) },
            onLoadAddress = receiveVm::loadAddress,
            onDetectEcashZeroAmount = receiveVm::detectEcashZeroAmount,
            onGenerateInvoice = receiveVm::requestLightningInvoice,
            onClearInvoice = receiveVm::clearLightningInvoice,
            onLoadNoteAddress = receiveVm::loadNoteAddress,
            onBack = { navController.popBackStack() },
            onRequestAmount = { accountId, rail ->
                navController.navigate(Route.RequestAmount(accountId, rail.name))
            },
        )
    }

    composable<Route.RequestAmount>(
        enterTransition = { fadeIn(animationSpec = tween(AnimDuration)) },
        exitTransition = { fadeOut(animationSpec = tween(AnimDuration)) },
    ) { backStackEntry ->
        val requestRoute = backStackEntry.toRoute<Route.RequestAmount>()
        RequestAmountScreen(
            onBack = { navController.popBackStack() },
            onRequestAmount = { sats ->
                when {
                    // An amount of zero still opens Receive, with requestedAmountSat set to 0.
                    sats == 0L -> navController.navigate(
                        Route.Receive(
                            accountId = requestRoute.accountId,
                            requestedAmountSat = 0,
                            rail = requestRoute.rail,
                        )
                    ) {
                        // The inclusive popUpTo removes RequestAmount, so Back from the new
                        // Receive skips the amount screen. For example, from [Receive(a, 0,
                        // LIGHTNING), RequestAmount(a, LIGHTNING)], choosing 500 leaves
                        // [Receive(a, 0, LIGHTNING), Receive(a, 500, LIGHTNING)].
                        popUpTo<Route.RequestAmount> { inclusive = true }
                    }
                    // The rail is matched by its exact string, so only the name "ECASH" takes this
                    // branch, and any other rail falls through to else.
                    requestRoute.rail == "ECASH" -> {
                        navController.navigate(
                            Route.Receive(
                                accountId = requestRoute.accountId,
                                requestedAmountSat = sats,
                                rail = requestRoute.rail,
                            )
                        ) {
                            popUpTo<Route.RequestAmount> { inclusive = true }
                        }
                    }
                    else -> navController.navigate(
                        Route.Receive(
                            accountId = requestRoute.accountId,
                            requestedAmountSat = sats,
                            rail = requestRoute.rail,
                        )
                    ) {
                        popUpTo<Route.RequestAmount> { inclusive = true }
                    }
                }
            },
            showCancel = true,
        )
    }

}
