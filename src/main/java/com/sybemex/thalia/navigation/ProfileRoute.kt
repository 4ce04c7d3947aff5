/*
 * Adds the Profile destination to the navigation graph, mapping each profile screen callback to a
 * navigation call on the shared controller.
 */
package com.sybemex.thalia.navigation

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sybemex.thalia.core.domain.SeedStatusRepository
import com.sybemex.thalia.profile.presentation.ProfileViewModel
import com.sybemex.thalia.signers.domain.HardwareWalletConnectionRepository
import com.sybemex.thalia.ui.profile.ProfileScreen
import org.koin.compose.koinInject

/**
 * Registers `Profile`. Builds the [ProfileViewModel] from repositories
 * injected by Koin.
 *
 * `onOpenMyTransactions` is left null.
 */
fun NavGraphBuilder.profileRoute(navController: NavHostController) {
    composable<Route.Profile> {
        val seedStatusRepository: SeedStatusRepository = koinInject()
        val hardwareWalletConnectionRepository: HardwareWalletConnectionRepository = koinInject()
        // The factory lambda runs only when this back stack entry has no ProfileViewModel yet, so
        // recompositions reuse the existing instance until the entry is popped.
        val profileViewModel: ProfileViewModel = viewModel { ProfileViewModel(seedStatusRepository, hardwareWalletConnectionRepository) }
        // Services is opened with its back button shown, and the portfolio summary callback is an
        // empty lambda.
        ProfileScreen(
            viewModel = profileViewModel,
            onSettings = { navController.navigate(Route.Settings) },
            onServices = { navController.navigate(Route.Services(showBack = true)) },
            onPortfolioSummary = {},
            onHelpSupport = { navController.navigate(Route.HelpSupport) },
            onNotifications = { navController.navigate(Route.Notifications) },
        )
    }
}
