/*
 * Builds the app's only navigation host inside a Scaffold, and layers over it a floating action
 * button, a speed-dial overlay and, in debug builds, a developer menu. The current back stack
 * entry decides which bottom tab counts as active, and that tab decides whether the button is
 * shown. Route groups are registered from helper functions, and some of them share the account and
 * transaction view models created here. Opening the speed dial blurs the NavHost behind it. The
 * dial's actions and the debug reset receive the nav controller and the state holder they need, so
 * they can close the dial or change the start destination.
 */
package com.sybemex.thalia.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.sybemex.thalia.core.ui.composables.ThaliaFab
import com.sybemex.thalia.platform.isDebugBuild
import com.sybemex.thalia.transactions.presentation.TransactionsViewModel
import com.sybemex.thalia.ui.components.BottomNavTab
import com.sybemex.thalia.ui.components.ThaliaSpeedDial
import com.sybemex.thalia.viewmodel.accountsOrEmpty
import com.sybemex.thalia.viewmodel.AccountsViewModel

@Composable
fun ThaliaNavGraph(
    sharedState: ThaliaSharedState,
) {
    val navController = rememberNavController()

    // Navigation callback for completing sign-in (no-op now, UI observes state)
    val navigateToHome: () -> Unit = { /* UI will update based on accounts list */ }

    // The entry is observed as state, so every navigation recomposes this function and recomputes
    // the active tab below.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = backStackEntry?.destination

    // The branches are checked in order and the first match wins. Any destination outside these
    // routes, such as Welcome, maps to null, which means no tab is active.
    val currentTab = when {
        currentDestination?.hasRoute<Route.Home>() == true ->
            BottomNavTab.HOME
        // Breez settings screens are launched from the Lightning hub gear — keep
        // Lightning highlighted while they're on top.
        currentDestination?.hasRoute<Route.Lightning>() == true ||
            currentDestination?.hasRoute<Route.BreezSettings>() == true ->
            BottomNavTab.LIGHTNING
        currentDestination?.hasRoute<Route.Transactions>() == true ->
            BottomNavTab.TRANSACTIONS
        else -> null
    }

    // The start destination is kept in remembered state rather than as a constant so that
    // resetStartDestination can replace it through this holder. It begins at Route.Welcome.
    val startDestinationDelegate = remember { mutableStateOf<Any?>(Route.Welcome) }

    // viewModel() is called here, outside the NavHost, so these instances belong to the owner of
    // this composition and not to any one back stack entry. The routes that receive them therefore
    // share the same state.
    val accountsVm: AccountsViewModel = viewModel()
    val transactionsVm: TransactionsViewModel = viewModel()

    Scaffold { padding ->
        // Whether the speed dial overlay is open
        val speedDialOpenDelegate = remember { mutableStateOf(false) }

        // Because BreezSettings maps to the Lightning tab, the button stays visible on those
        // settings screens as well. On Transactions, or on any screen with a null tab, it is
        // hidden.
        val showFab = when (currentTab) {
            BottomNavTab.HOME, BottomNavTab.LIGHTNING -> true
            else -> false  // other tabs and null (non-root screens)
        }

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            NavHost(
                navController = navController,
                startDestination = startDestinationDelegate.value!!,
                // Blur the screens behind the open speed dial
                modifier = Modifier.padding(padding).then(
                    if (speedDialOpenDelegate.value) Modifier.blur(18.dp) else Modifier
                ),
            ) {
                onboardingRoutes(navController)
                seedRoutes(navController, navigateToHome)
                signInRoutes(navController, navigateToHome)
                securityRoutes(navController)
                accountRoutes(navController, accountsVm)
                brokerRoutes(navController)
                addAccountRoute(navController)
                sendRoute(navController)
                sendReviewRoute(navController)
                paymentFlowRoutes(navController, accountsVm, transactionsVm)
                remoteLightningRoutes(navController)
                cardRoutes(navController)
                profileRoute(navController)
                // Debug destinations are added to the graph only in debug builds, so in other
                // builds their routes are not registered at all.
                if (isDebugBuild()) {
                    debugDestinations(navController, navigateToHome)
                }
            }

            // This is null when there are no accounts, and it is read again on each recomposition
            // before being handed to the third speed-dial action.
            val firstAccountId = accountsVm.uiState.collectAsState().value.accountsOrEmpty.firstOrNull()?.id

            if (showFab) {
                // The open dial replaces the button rather than drawing on top of it. The backdrop
                // and cancel taps just clear the flag, which brings the button back.
                if (speedDialOpenDelegate.value) {
                    ThaliaSpeedDial(
                        onAccountSignIn = { speedDialAction1(navController, speedDialOpenDelegate) },
                        onLightningOnChain = { speedDialAction2(navController, speedDialOpenDelegate) },
                        onAboutQuickStart = { speedDialAction3(firstAccountId, speedDialOpenDelegate, navController) },
                        onBackdropTap = { speedDialOpenDelegate.value = false },
                        onCancelTap = { speedDialOpenDelegate.value = false },
                        modifier = Modifier.fillMaxSize().padding(padding),
                    )
                } else {
                    Box(
                        modifier = Modifier.fillMaxSize().padding(padding),
                        contentAlignment = Alignment.BottomEnd,
                    ) {
                        // The button's only job is to set the flag that opens the dial and turns
                        // on the blur.
                        ThaliaFab(
                            onClick = { speedDialOpenDelegate.value = true },
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 20.dp,
                                bottom = 28.dp,
                            ),
                        )
                    }
                }
            }

            if (isDebugBuild()) {
                DevTemplatesMenu(
                    navigate = { route -> navController.navigate(route) { launchSingleTop = true } },
                    resetToStartDestination = { resetStartDestination(navController, startDestinationDelegate) },
                    goToWelcome = {
                        navController.navigate(Route.Welcome) {
                            // If a Welcome entry is already on the back stack, it and everything
                            // above it are popped before the new one is pushed. This leaves a
                            // single Welcome on the stack.
                            popUpTo(Route.Welcome) { inclusive = true }
                        }
                    },
                    modifier = Modifier.align(Alignment.BottomStart),
                )
            }
        }
    }
}
