package com.sybemex.thalia.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.chainsync.domain.ChainSyncRepository
import com.sybemex.thalia.core.domain.BitcoinPriceRepository
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.data.NotificationBus
import com.sybemex.thalia.viewmodel.AccountsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Read and write the graph's startup failure state
private fun startupFailureValue(
    startupFailure: MutableState<StartupFailure?>
) = startupFailure.value

private fun setStartupFailure(
    startupFailure: MutableState<StartupFailure?>,
    failure: StartupFailure?
) {
    startupFailure.value = failure
}

// Read and write the graph's start destination state
private fun startDestinationValue(
    startDestination: MutableState<Any>
) = startDestination.value

private fun setStartDestination(
    startDestination: MutableState<Any>,
    destination: Any
) {
    startDestination.value = destination
}

// Runs in the home scope once the welcome flow hands over to the accounts screen
private class NavigateToHomeBlock(
    private val uiConfigRepository: UIConfigRepository
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(scope) {
            // Set hide empty accounts preference
            val hideEmptyAccounts = true
            uiConfigRepository.setHideEmptyAccounts(hideEmptyAccounts)

            // Show/hide dust UTXO filter toggle
            val filterDust = true
            uiConfigRepository.setEnableDustFilter(filterDust)

            // Show/hide USD values
            val showUsdValues = false
            // Keeps the fiat currency already chosen; USD is used when there is no config, no
            // preferences, no selected code, or fromCode gives null.
            uiConfigRepository.setUserPreferences(showUsdValues, 
                uiConfigRepository.getUIConfig()?.userPreferences?.selectedFiatCurrency?.let { 
                    com.sybemex.thalia.core.domain.uiconfig.FiatCurrency.fromCode(it)
                } ?: com.sybemex.thalia.core.domain.uiconfig.FiatCurrency.USD
            )
        }
    }
}

// Factory for the accounts view model
private fun createAccountsViewModel(
    accountRepository: AccountRepository,
    notificationBus: NotificationBus,
    bitcoinPriceRepository: BitcoinPriceRepository,
    chainSyncRepository: ChainSyncRepository,
    uiConfigRepository: UIConfigRepository,
    creationExtras: CreationExtras
): AccountsViewModel {
    return AccountsViewModel(
        accountRepository = accountRepository,
        notificationBus = notificationBus,
        bitcoinPriceRepository = bitcoinPriceRepository,
        chainSyncRepository = chainSyncRepository,
        uiConfigRepository = uiConfigRepository
    )
}

// Current back stack entry of the graph
private fun backStackEntryValue(
    backStackEntry: State<NavBackStackEntry?>
) = backStackEntry.value

// Switches the start destination to the accounts screen and drops the welcome screen
// from the back stack.
private fun navigateToHome(
    homeScope: CoroutineScope,
    navController: NavHostController,
    startDestination: MutableState<Any>,
    uiConfigRepository: UIConfigRepository
) {
    // Set before navigating so a graph rebuilt from this state starts at the accounts screen, not
    // the welcome screen.
    startDestination.value = Route.Accounts
    // The launch returns at once, so navigation below does not wait for these preference writes to
    // finish.
    homeScope.launch(block = NavigateToHomeBlock(uiConfigRepository))
    navController.navigate(Route.Accounts) {
        // Inclusive also removes the welcome screen itself, so back from the accounts screen does
        // not return to it.
        popUpTo<Route.Welcome> { inclusive = true }
    }
}
