package com.sybemex.thalia.navigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sybemex.thalia.ui.welcome.BackupOptionsScreen
import com.sybemex.thalia.ui.welcome.VerifyEmailScreen
import com.sybemex.thalia.ui.welcome.YoureInScreen
import kotlinx.coroutines.launch

/**
 * All onboarding destinations are registered in this one builder, which makes it long.
 */
@Suppress("LongMethod")
fun NavGraphBuilder.onboardingRoutes(
    navController: NavHostController,
    navigateToHome: () -> Unit,
) {
    composable<Route.VerifyEmail> { backStackEntry ->
        val route = backStackEntry.toRoute<Route.VerifyEmail>()
        val scope = rememberCoroutineScope()
        // Plain remember keeps this state only while this destination stays composed, so it starts
        // again at false and null after a configuration change.
        var inFlight by remember { mutableStateOf(false) }
        var error by remember { mutableStateOf<String?>(null) }
        VerifyEmailScreen(
            email = route.email,
            onSubmit = remember(scope, navController) {
                { code: String ->
                    // Ignore repeated submits while a request is running
                    if (!inFlight) {
                        // Set before launching so a second tap in the same frame is already
                        // dropped.
                        inFlight = true
                        // Clears the message from an earlier attempt before the new one starts.
                        error = null
                        scope.launch {
                            navController.navigate(Route.YoureIn)
                        }
                    }
                }
            },
            onBack = remember(navController) { { navController.popBackStack() } },
            inFlight = inFlight,
            error = error,
        )
    }
    composable<Route.YoureIn> {
        YoureInScreen(
            onCreate = remember(navController) { { navController.navigate(Route.BackupOptions) } },
            onBack = remember(navController) { { navController.popBackStack() } },
        )
    }
    composable<Route.BackupOptions> {
        BackupOptionsScreen(
            onPaperBackup = remember(navController) { { navController.navigate(Route.PaperBackupWarning) } },
            onICloudKeychain = remember { {} },
            onGoogleDrive = remember { {} },
            onSeedRestore = remember(navController) { { navController.navigate(Route.SeedRestore) } },
            onBack = remember(navController) { { navController.popBackStack() } },
        )
    }
    // The seed screens share this graph, so navigateToHome is passed through for the steps that
    // finish onboarding.
    seedRoutes(navController, navigateToHome)
}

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
