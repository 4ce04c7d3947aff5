package com.sybemex.thalia.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/**
 * Seed phrase screens: backup warning, setup, options, restore, words,
 * confirmation and completion.
 */
private fun NavGraphBuilder.seedRoutes(
    navController: NavHostController,
    navigateToHome: () -> Unit,
) {
    composable<Route.PaperBackupWarning> { PaperBackupWarningDestination(navController) }
    composable<Route.SeedSetup> { SeedSetupDestination(navController, navigateToHome) }
    composable<Route.SeedOptions> { SeedOptionsDestination(navController) }
    seedRestoreRoute(navController)
    composable<Route.SeedWords> { SeedWordsDestination(navController) }
    composable<Route.SeedConfirmation> { SeedConfirmationDestination(navController) }
    composable<Route.SeedComplete> { SeedCompleteDestination(navigateToHome) }
}
