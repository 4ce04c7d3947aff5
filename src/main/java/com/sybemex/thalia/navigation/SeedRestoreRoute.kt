/*
 * Adds the seed restore destination. After a successful restore it turns off the app lock in the
 * background, moves on to account derivation and drops the restore screen from the back stack.
 */
package com.sybemex.thalia.navigation

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.onboarding.domain.SeedRestoreRepository
import com.sybemex.thalia.onboarding.presentation.SeedRestoreViewModel
import com.sybemex.thalia.onboarding.presentation.ui.SeedRestoreScreen
import com.sybemex.thalia.security.domain.AppLockRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

/**
 * The repositories come from Koin, and the coroutine scope is resolved by its qualifier name.
 */
fun NavGraphBuilder.seedRestoreRoute(navController: NavHostController) {
    composable<Route.SeedRestore> {
        val repository: SeedRestoreRepository = koinInject()
        val appLockRepository: AppLockRepository = koinInject()
        // The disable call runs on this application-wide scope because navigating away removes
        // this entry, which would cancel work tied to the screen or its ViewModel.
        val applicationScope = koinInject<CoroutineScope>(named("applicationScope"))
        val viewModel: SeedRestoreViewModel = viewModel { SeedRestoreViewModel(repository) }
        SeedRestoreScreen(
            viewModel = viewModel,
            onRestored = {
                // The restored phrase proves the owner, so a lock whose PIN was forgotten
                // ("Forgot PIN?") ends here; a new PIN is set in Settings.
                applicationScope.launch { runCatchingCancellable { appLockRepository.disable() } }
                navController.navigate(Route.DerivingAccounts) {
                    // inclusive also removes SeedRestore itself, so going back from
                    // DerivingAccounts skips the restore form.
                    popUpTo<Route.SeedRestore> { inclusive = true }
                }
            },
            onBack = { navController.popBackStack() },
        )
    }
}
