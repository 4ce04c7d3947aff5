/*
 * Registers the PIN setup destination, which reads its route arguments and subscribes to the app
 * lock repository's settings. The current lockedUntil value is copied into a saved-state flow that
 * the ViewModel observes. The ViewModel is built with a current-PIN check only when the route asks
 * for one. One-shot effects from the ViewModel either save the PIN and leave, or just leave.
 */
package com.sybemex.thalia.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sybemex.thalia.security.domain.AppLockRepository
import com.sybemex.thalia.ui.security.PinSetupScreen
import com.sybemex.thalia.ui.security.PinSetupViewModel
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.koinInject

// Composable routes for the security screens: PIN setup.
fun NavGraphBuilder.securityRoutes(navController: NavHostController) {
    composable<Route.PinSetup> { backStackEntry ->
        val args = backStackEntry.toRoute<Route.PinSetup>()
        val appLockRepository: AppLockRepository = koinInject()
        // The snapshot is shown on first composition, before the settings flow emits.
        val lockSettings by appLockRepository.settings.collectAsState(initial = appLockRepository.snapshot())
        val lockedUntil = lockSettings.lockedUntilEpochMs
        // The ViewModel is built once, so it gets this flow instead of a value; the effect below
        // pushes each new lockedUntil into it. Kept in the entry's saved state, the flow outlives a
        // configuration change as the ViewModel does.
        val cooldown = remember { backStackEntry.savedStateHandle.getMutableStateFlow("cooldown", 0L) }
        // Keyed on lockedUntil, so the effect restarts and writes the value each time the lock
        // deadline changes.
        LaunchedEffect(lockedUntil) {
            cooldown.value = lockedUntil
        }
        // The key includes requireCurrentPin, so routes with and without the check get separate
        // ViewModels in this entry's store. When the check is off, validateCurrentPin is null.
        val vm: PinSetupViewModel = viewModel(
            key = "pin-setup-${args.requireCurrentPin}",
            initializer = {
                PinSetupViewModel(
                    title = "Set your PIN",
                    validateCurrentPin = if (args.requireCurrentPin) ({ input ->
                        val verdict = appLockRepository.validatePin(input)
                        // Translates the domain verdict into the presentation verdict type,
                        // carrying the cooldown deadline across unchanged.
                        com.sybemex.thalia.security.presentation.AppLockVerdict(
                            accepted = verdict.accepted,
                            progress = when (verdict.progress) {
                                is com.sybemex.thalia.security.domain.AppLockProgress.RetryAllowed ->
                                    com.sybemex.thalia.security.presentation.AppLockProgress.RetryAllowed
                                is com.sybemex.thalia.security.domain.AppLockProgress.CooldownRequired ->
                                    com.sybemex.thalia.security.presentation.AppLockProgress.CooldownRequired(
                                        verdict.progress.untilEpochMs,
                                    )
                            },
                        )
                    }) else null,
                    lockCooldown = cooldown,
                )
            },
        )
        val uiState by vm.uiState.collectAsState()
        // Keyed on Unit, so it runs once while this entry stays composed. With collectLatest, a
        // newer effect cancels any handling still running for the previous one.
        LaunchedEffect(Unit) {
            vm.effects.collectLatest { effect ->
                when (effect) {
                    is com.sybemex.thalia.security.presentation.PinSetupEffect.Saved -> {
                        // The PIN is handed to the repository before the pop, so the screen closes
                        // only after this call returns.
                        appLockRepository.completeSetup(effect.pin)
                        navController.popBackStack()
                    }
                    com.sybemex.thalia.security.presentation.PinSetupEffect.Dismiss -> {
                        navController.popBackStack()
                    }
                }
            }
        }
        PinSetupScreen(
            state = uiState,
            onAction = vm::onAction,
            onClose = { navController.popBackStack() },
        )
    }
}
