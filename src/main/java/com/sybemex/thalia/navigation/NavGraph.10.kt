/*
 * Builds the app's Compose navigation graph: a NavHost inside a SharedTransitionLayout that starts
 * at Route.Splash and slides screens one way on navigate and the mirrored way on pop. Destinations
 * are registered by private NavGraphBuilder extension functions. Each one receives the
 * NavHostController so its screen callbacks can push typed Route objects or pop the back stack.
 * One AccountsViewModel, resolved through Koin at the top, is handed to the home, account and
 * security groups, so they share a single instance. The hardware wallet pairing destination builds
 * its own view model around a BluetoothRepository taken from the current Koin scope.
 */
package com.sybemex.thalia.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.sybemex.thalia.signers.domain.BluetoothRepository
import com.sybemex.thalia.signers.presentation.HardwareWalletPairViewModel
import com.sybemex.thalia.signers.presentation.ui.HardwareWalletPairScreen
import com.sybemex.thalia.viewmodel.AccountsViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun NavGraph(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState,
) {
    // Resolved once, outside NavHost, so every route group that is given it gets the same instance
    // rather than one tied to its own back stack entry.
    val accountsVm = koinViewModel<AccountsViewModel>()

    SharedTransitionLayout {
        NavHost(
            navController = navController,
            startDestination = Route.Splash,
            modifier = modifier.fillMaxSize(),

            // Lateral slide between ALL screens on the back stack (Forward & Backward)
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(400)) },
            exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(400)) },
            popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(400)) },
            popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(400)) },
        ) {
            // Only the onboarding group gets the SharedTransitionLayout receiver, which it needs
            // for shared element transitions between its screens.
            onboardingRoutes(navController, animatedContentScope = this@SharedTransitionLayout)
            homeRoutes(navController, accountsVm, snackbarHostState)
            payRoutes(navController)
            accountRoutes(navController, accountsVm)
            settingsRoutes(navController)
            addressBookRoutes(navController)
            securityGuideRoutes(navController)
            securityRoutes(navController, accountsVm)
            indexerRoutes(navController)
            legalRoutes(navController)
        }
    }
}

private fun NavGraphBuilder.accountRoutes(
    navController: NavHostController,
    accountsVm: AccountsViewModel,
) {
    // The add action always starts key generation with isSeedless set to true. Per-account actions
    // put the tapped accountId into the typed route, so the destination reads it from its
    // arguments.
    composable<Route.Accounts> {
        AccountsListScreen(
            onBack = { navController.popBackStack() },
            onAddAccount = { navController.navigate(Route.GenerateWalletKey.create(isSeedless = true)) },
            onOpenAccount = { accountId ->
                navController.navigate(Route.AccountDetails(accountId))
            },
            onBuyBitcoin = { accountId ->
                navController.navigate(Route.BuyBitcoin(accountId))
            },
            onBuyMempoolPacket = { navController.navigate(Route.BuyMempoolPacket) },
            onOpenMarket = { navController.navigate(Route.Market) },
            onOpenAddressBook = { navController.navigate(Route.AddressBook) },
            onOpenNodeDiagnostics = { navController.navigate(Route.NodeDiagnostics) },
            onViewAllTransactions = { navController.navigate(Route.Transactions) },
            onAddMultisigAccount = {
                navController.navigate(Route.Multisig2of3Enrollment)
            },
            viewModel = accountsVm,
        )
    }

    // Create, demo and back all just pop. From the graph's point of view the three actions behave
    // the same, returning to whichever screen opened enrollment.
    composable<Route.Multisig2of3Enrollment> {
        Multisig2of3EnrollmentScreen(
            onBack = { navController.popBackStack() },
            onCreate = { navController.popBackStack() },
            onUseDemo = { navController.popBackStack() },
        )
    }

    // Send, receive, commerce send and buy forward the accountId the screen passes, so each flow
    // opens for that account. The labels route carries no id.
    composable<Route.AccountDetails> {
        AccountDetailsScreen(
            onBack = { navController.popBackStack() },
            onSend = { accountId -> navController.navigate(Route.Send(accountId)) },
            onReceive = { accountId -> navController.navigate(Route.Receive(accountId)) },
            onCommerceSend = { accountId ->
                navController.navigate(Route.CommerceSend(accountId))
            },
            onBuyBitcoin = { accountId ->
                navController.navigate(Route.BuyBitcoin(accountId))
            },
            onOpenBip329Labels = { navController.navigate(Route.Bip329Labels) },
            viewModel = accountsVm,
        )
    }
}

private fun NavGraphBuilder.securityRoutes(
    navController: NavHostController,
    accountsVm: AccountsViewModel,
) {
    composable<Route.HardwareWalletPair> {
        // The Koin scope current at this point in the composition supplies the Bluetooth
        // dependency for pairing.
        val koinSignerScope = org.koin.compose.currentKoinScope()
        // Keyed on the scope, so the repository is looked up again only if the scope changes, not
        // on every recomposition.
        val pairBluetoothRepository = androidx.compose.runtime.remember(koinSignerScope) {
            koinSignerScope.get<BluetoothRepository>()
        }
        // The factory runs only when this back stack entry has no view model yet. Later
        // recompositions reuse the first instance and the repository it captured.
        val pairVm = viewModel {
            HardwareWalletPairViewModel(pairBluetoothRepository)
        }
        // Each new state emission recomposes the pairing screen with the latest value.
        val pairUiState by pairVm.state.collectAsState()
        HardwareWalletPairScreen(
            state = pairUiState,
            onBack = { navController.popBackStack() },
            onConnect = pairVm::connect,
            onDisconnect = pairVm::disconnect,
            onForget = pairVm::forgetDevice,
            onOpenSettings = { },
        )
    }
}

// MARK: - Analytics / indexer

private fun NavGraphBuilder.indexerRoutes(navController: NavHostController) {
    // The change-node action opens Settings rather than a dedicated node picker, and back pops to
    // the previous screen.
    composable<Route.NodeDiagnostics> {
        NodeDiagnosticsScreen(
            onBack = { navController.popBackStack() },
            onChangeNode = { navController.navigate(Route.Settings) },
        )
    }
}
