package com.sybemex.thalia.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sybemex.thalia.security.domain.AppLockRepository
import com.sybemex.thalia.ui.security.LockScreen
import com.sybemex.thalia.ui.security.SecuritySettingsScreen
import com.sybemex.thalia.ui.security.SecuritySettingsViewModel
import org.koin.compose.koinInject

// Composable routes for the security lock screen and the security settings screen.
@Composable
fun AnimatedContentScope.lockScreenRoute(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    LockScreen(
        onPinEntered = { _ -> navController.popBackStack() },
        onBack = { navController.popBackStack() },
        onSeedRestore = { navController.navigate(Route.SeedRestore) },
    )
}

@Composable
fun AnimatedContentScope.securitySettingsRoute(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    val appLockRepository = koinInject<AppLockRepository>()
    val vm: SecuritySettingsViewModel = viewModel { SecuritySettingsViewModel(appLockRepository) }
    val uiState by vm.uiState.collectAsStateWithLifecycle()

    SecuritySettingsScreen(
        state = uiState,
        onSettingChanged = vm::onEvent,
        onBack = { navController.popBackStack() },
        onSetupPin = { navController.navigate(Route.PinSetup()) },
        onChangePin = { navController.navigate(Route.PinSetup(allowReconfigure = true)) },
    )
}
