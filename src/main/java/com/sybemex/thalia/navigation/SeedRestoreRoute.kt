package com.sybemex.thalia.navigation

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sybemex.thalia.onboarding.domain.SeedRestoreRepository
import com.sybemex.thalia.onboarding.presentation.SeedRestoreViewModel
import com.sybemex.thalia.onboarding.presentation.ui.SeedRestoreScreen
import org.koin.compose.koinInject

fun NavGraphBuilder.seedRestoreRoute(navController: NavHostController) {
    composable<Route.SeedRestore> {
        val repository: SeedRestoreRepository = koinInject()
        // Scoped to this back stack entry, so entered restore state survives recomposition and
        // rotation.
        val viewModel: SeedRestoreViewModel = viewModel { SeedRestoreViewModel(repository) }
        SeedRestoreScreen(
            viewModel = viewModel,
            onRestored = {
                navController.navigate(Route.DerivingAccounts) {
                    // Removing SeedRestore inclusively means Back from DerivingAccounts skips the
                    // restore screen instead of returning to an already finished restore.
                    popUpTo<Route.SeedRestore> { inclusive = true }
                }
            },
            onBack = { navController.popBackStack() },
        )
    }
}
