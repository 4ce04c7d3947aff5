/*
 * Registers the Route.Send destination: the typed route's pendingAddress and scanQr feed
 * SendScreen, and its callbacks move the NavHostController up, to Settings, or to Accounts.
 */
package com.sybemex.thalia.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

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
                        // Reached only when navigateUp returns false, so Accounts serves as the
                        // fallback destination.
                        navController.navigate(Route.Accounts) {
                            // Clears back to the graph's start destination, keeping the popped
                            // entries' state only when saveState is true.
                            popUpTo(navController.graph.startDestinationId) { this.saveState = saveState }
                            launchSingleTop = true
                            // Restores earlier saved state under the same flag that decided
                            // whether to save it.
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
