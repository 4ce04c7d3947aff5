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
 * The finally clears inFlight even if navigate throws, so a failed navigation does not leave
 * verification locked against retries.
 */
private fun CoroutineScope.seedRoutesJob(navController: NavHostController, error: MutableState<String?>, inFlight: MutableState<Boolean>) {
    try {
        navController.navigate(Route.Confirming)
    } finally {
        inFlight.value = false
    }
}

// Checks the entered words against the seed words at the highlighted positions before continuing.
private fun verifySeedWords(
    highlights: List<Int>,
    scope: CoroutineScope,
    inFlight: MutableState<Boolean>,
    seedWords: MutableState<List<String>>,
    error: MutableState<String?>,
    navController: NavHostController,
    entered: List<String>,
) {
    // Ignores repeat submissions while a navigation is still pending.
    if (inFlight.value) return
    // A seed of fewer than 12 words counts as not yet loaded, and the user is asked to retry.
    if (seedWords.value.size < 12) {
        error.value = "Seed not loaded yet, try again"
        return
    }
    // Locale.ROOT keeps the lowercasing the same on every device locale. The entered words must
    // already be lowercase and in the same order as highlights. List equality also fails when the
    // counts differ.
    val expected = highlights.map { seedWords.value[it].lowercase(Locale.ROOT) }
    if (entered != expected) {
        error.value = "Those words don't match. Check your written-down list and try again."
        return
    }
    // Set before launching, so a second tap before the coroutine runs is rejected by the guard
    // above.
    inFlight.value = true
    error.value = null
    scope.launch { seedRoutesJob(navController, error, inFlight) }
}

@Composable
private fun SeedCompleteRoute(navigateToHome: () -> Unit) {
    SeedCompleteScreen(navigateToHome)
}

@Suppress("LongParameterList")
private fun NavGraphBuilder.signInRoutes(
    navController: NavHostController,
    navigateToHome: () -> Unit
) {
    composable<Route.DerivingAccounts> {
        val items = listOf(
            DeriveItem("Receiving addresses", 42, DeriveStatus.Done),
            DeriveItem("Change addresses", 18, DeriveStatus.Done),
            DeriveItem("Transactions", 214, DeriveStatus.InProgress),
            DeriveItem("Labels & memos", null, DeriveStatus.Pending),
        )
        DerivingAccountsScreen(
            progress = 0.68f,
            block = "Block 842,119",
            items = items,
            onContinue = navigateToHome,
            onPause = { navController.popBackStack() }
        )
    }
}

private fun NavGraphBuilder.securityRoutes(navController: NavHostController) {
    composable<Route.Lock> {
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
    composable<Route.MultisigSigning> {
        MultisigSigningScreen(
            onSigned = { navController.popBackStack(Route.Multisig, inclusive = false) },
            onBack = { navController.popBackStack() }
        )
    }
}
