package com.sybemex.thalia.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.ui.payments.RequestAmountScreen
import com.sybemex.thalia.ui.payments.TransferFormViewModel
import com.sybemex.thalia.ui.payments.TransferScreen
import org.koin.compose.currentKoinScope

@Composable
private fun AnimatedContentScope.transferDestination(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    val transferRoute = backStackEntry.toRoute<Route.Transfer>()
    val scope = currentKoinScope()
    val accountRepository = remember(scope) { scope.get<AccountRepository>() }
    // The view model is tied to this back stack entry, so the route values reach it only when it
    // is first created.
    val formVm = viewModel { TransferFormViewModel(transferRoute.fromAccountId, accountRepository, overrideToAccountId = transferRoute.toAccountId, overrideAmount = transferRoute.amountSat) }
    val transferState = formVm.uiState.collectAsState()

    // Restarts only when the view model changes.
    LaunchedEffect(formVm) { collectTransferFormEffects(formVm, navController) }
    // Keeps the same callback across recompositions.
    val onAction = remember(formVm) { formVm::onAction }

    TransferScreen(
        state = transferState.value,
        onAction = onAction,
        onConfirmTransfer = {
            navController.navigate(Route.TransferAmount(
                fromAccountId = transferState.value.fromAccount?.id ?: transferRoute.fromAccountId,
                toAccountId = transferState.value.toAccount?.id ?: "",
                amountSat = transferState.value.amountSats,
            ))
        },
        onNavigateBack = { navController.popBackStack() },
    )
}

@Composable
private fun AnimatedContentScope.transferAmountDestination(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    val amountRoute = backStackEntry.toRoute<Route.TransferAmount>()
    val scope = currentKoinScope()
    val accountRepository = remember(scope) { scope.get<AccountRepository>() }
    val accounts = accountRepository.accounts.collectAsState()
    // Shown while accounts are still loading or when no account has this id.
    val accountName = accounts.value.firstOrNull { it.id == amountRoute.fromAccountId }?.name ?: "This account"
    RequestAmountScreen(
        onNavigateBack = { navController.popBackStack() },
        onContinue = { amountSat ->
            navController.navigate(Route.Transfer(
                fromAccountId = amountRoute.fromAccountId,
                toAccountId = amountRoute.toAccountId,
                amountSat = amountSat,
            )) {
                // Removing the old Transfer entry, and the amount screen above it, leaves one
                // Transfer on the stack; the new entry gets a fresh view model that reads the
                // chosen amount as its override.
                popUpTo(Route.Transfer::class) { inclusive = true }
            }
        },
        title = "Transfer Amount",
        continueButtonText = "Set amount",
        description = accountName,
        enableExchangeRate = false,
        initialAmountSat = amountRoute.amountSat,
    )
}

private fun navigateToReceive(navController: NavHostController, requestRoute: Route.RequestAmount, amountSat: Long) {
    navController.navigate(Route.Receive(
        accountId = requestRoute.accountId,
        amountSat = amountSat,
        railName = requestRoute.railName,
    )) {
        // Replaces the earlier Receive entry so going back does not show the old amount.
        popUpTo(Route.Receive::class) { inclusive = true }
    }
}
