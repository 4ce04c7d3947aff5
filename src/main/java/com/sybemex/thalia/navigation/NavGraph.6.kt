/*
 * Registers the security and settings destinations of the navigation graph, plus a helper that
 * moves to the confirmation route and clears an in-flight flag. Each destination is a composable
 * keyed by a Route type. Its screen callbacks drive the shared NavHostController by pushing a
 * route or popping the back stack.
 */
package com.sybemex.thalia.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sybemex.thalia.ui.restore.DeriveItem
import com.sybemex.thalia.ui.restore.DeriveStatus
import com.sybemex.thalia.ui.restore.DerivingAccountsScreen
import com.sybemex.thalia.ui.welcome.SeedCompleteScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The finally block clears inFlight whether or not navigate throws, so a caller that set it true
 * before launching this is not left in the busy state.
 */
private fun CoroutineScope.seedRoutesJob(navController: NavHostController, error: MutableState<String?>, inFlight: MutableState<Boolean>) {
    try {
        navController.navigate(Route.Confirming)
    } finally {
        inFlight.value = false
    }
}

private fun NavGraphBuilder.securityRoutes(navController: NavHostController) {
    composable<Route.Lock> {
        // onUnlock pops back to Route.Home with inclusive false, so Home stays on top and Lock and
        // every entry above Home are removed.
        LockScreen(
            networkLabel = "Testnet",
            onUnlock = { navController.popBackStack(Route.Home, inclusive = false) },
            onPinUnlock = { pin -> resolve(navController, pin) }
        )
    }
    composable<Route.SecuritySettings> {
        SecuritySettingsScreen(
            onBiometrics = {},
            onSetPin = { navController.navigate(Route.PinSetup) },
            onAutoLock = {},
            onPrivateEndpoints = {},
            onHardwareWallet = { navController.navigate(Route.HardwarePair) },
            onMultisig = {},
            onBack = { navController.popBackStack() }
        )
    }
    composable<Route.PinSetup> {
        PinSetupScreen(onComplete = { navController.popBackStack() })
    }
    composable<Route.Terms> {
        BackTextScreen(title = "Terms of Service", onBack = { navController.popBackStack() })
    }
    composable<Route.Privacy> {
        BackTextScreen(title = "Privacy Policy", onBack = { navController.popBackStack() })
    }
    // Notifications serves as a hub. Its callbacks push Security, Settings, Services or
    // HelpSupport on top of it, so going back from any of those returns here.
    composable<Route.Notifications> {
        NotificationsScreen(
            fcmToken = "",
            onBack = { navController.popBackStack() },
            onOpenSecurity = { navController.navigate(Route.SecuritySettings) },
            onOpenAppearance = { navController.navigate(Route.Settings) },
            onOpenServices = { navController.navigate(Route.Services) },
            onOpenHelpSupport = { navController.navigate(Route.HelpSupport) }
        )
    }
    composable<Route.Services> {
        ServicesScreen(onBack = { navController.popBackStack() })
    }
    composable<Route.Settings> {
        SettingsScreen(onBack = { navController.popBackStack() })
    }
    composable<Route.HelpSupport> {
        HelpSupportScreen(onBack = { navController.popBackStack() })
    }
    composable<Route.HardwarePair> {
        HardwarePairScreen(onBack = { navController.popBackStack() })
    }
    // On signing, the stack pops back to Route.Multisig and keeps it, dropping every entry above
    // it. onBack removes only this screen.
    composable<Route.MultisigSigning> {
        MultisigSigningScreen(
            onSigned = { navController.popBackStack(Route.Multisig, inclusive = false) },
            onBack = { navController.popBackStack() }
        )
    }
}
