/*
 * Registers the seed-backup destinations on a navigation graph and wires each screen's callbacks
 * to the shared NavHostController; every onBack pops the stack. The words screen generates a
 * recovery phrase once on entry and continues to confirmation. The confirmation screen reloads the
 * stored words, clears the clipboard and compares four quizzed positions before going home and
 * clearing the welcome flow from the back stack.
 */
package com.sybemex.thalia.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sybemex.thalia.platform.rememberClipboardService
import com.sybemex.thalia.ui.welcome.PaperBackupWarningScreen
import com.sybemex.thalia.ui.welcome.SeedConfirmationScreen
import com.sybemex.thalia.ui.welcome.SeedOptionsScreen
import com.sybemex.thalia.ui.welcome.SeedSetupScreen
import com.sybemex.thalia.ui.welcome.SeedWordsScreen
import io.github.aakira.napier.Napier
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

fun NavGraphBuilder.seedRoutes(
    navController: NavHostController,
    navigateToHome: () -> Unit,
) {
    composable<Route.PaperBackup> {
        PaperBackupWarningScreen(onContinue = { navController.navigate(Route.SeedWords) }, onBack = { navController.popBackStack() })
    }
    composable<Route.SeedSetup> {
        // Keychain backup leaves this graph through the caller's navigateToHome instead of
        // navigating here.
        SeedSetupScreen(
            onWriteDown = { navController.navigate(Route.SeedOptions) },
            onKeychainBackup = navigateToHome,
            onBack = { navController.popBackStack() }
        )
    }
    composable<Route.SeedOptions> {
        SeedOptionsScreen(
            onWriteDownInstead = { navController.navigate(Route.SeedWords) },
            onRestoreFromAnotherWallet = { navController.navigate(Route.SeedRestore) },
            onBack = { navController.popBackStack() },
        )
    }
    composable<Route.SeedWords> {
        // Words start empty, so the screen shows no phrase until the effect below replaces them.
        var words by remember { mutableStateOf(emptyList<String>()) }
        var loadError by remember { mutableStateOf<String?>(null) }

        // Keyed on Unit, this runs once when the destination enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            runCatching { generateRecoveryWords() }
                .onSuccess { words = it; loadError = null }
                .onFailure { t ->
                    if (t is CancellationException) throw t
                    // Cancellation is rethrown just above so leaving the screen mid-generation is
                    // not logged or shown as a failure; any other error becomes the message the
                    // screen displays.
                    Napier.e("generateRecoveryWords failed", t)
                    loadError = "Could not generate a backup phrase. Please go back and try again."
                }
        }

        SeedWordsScreen(
            words = words,
            onContinue = { navController.navigate(Route.SeedConfirmation) },
            onBack = { navController.popBackStack() },
            errorMessage = loadError
        )
    }
    composable<Route.SeedConfirmation> {
        // Coroutines launched from this scope are cancelled when the destination leaves
        // composition.
        val scope = rememberCoroutineScope()
        val clipboard = rememberClipboardService()
        var seedWords by remember { mutableStateOf<List<String>>(emptyList()) }
        var isInFlight by remember { mutableStateOf(false) }
        var errorMessage by remember { mutableStateOf<String?>(null) }
        // Word positions the user is asked to repeat.
        val quizIndices = listOf(3, 7, 9, 11)

        // The quiz needs the same words the user just wrote down.
        LaunchedEffect(Unit) {
            runCatching { loadRecoveryWords() }
                .onSuccess { words ->
                    seedWords = words
                    // The clipboard is cleared only after a successful load; on failure it is left
                    // untouched.
                    clipboard.clear()
                }
                .onFailure { t ->
                    if (t is CancellationException) throw t
                    Napier.e("loadRecoveryWords failed", t)
                    errorMessage = "Could not load your backup phrase. Please go back and try again."
                }
        }

        // isInFlight is set before launching, so repeated taps return early until the finally
        // block resets it.
        SeedConfirmationScreen(
            onConfirm = { entered ->
                if (isInFlight) return@SeedConfirmationScreen
                isInFlight = true
                scope.launch {
                    val words = seedWords

                    // Indices are zero-based, so the 4th, 8th, 10th and 12th words are compared;
                    // if loading failed, words is empty, the size check fails and the mismatch
                    // message is shown.
                    val allChecked = words.size == 12 && quizIndices.all { idx ->
                        words[idx] == entered[idx]
                    }

                    try {
                        when {
                            !allChecked -> errorMessage =
                                "Those words don't match your backup. Please go back and try again."

                            else -> navController.navigate(Route.Home) {
                                // Inclusive removes Welcome and every entry above it, so back from
                                // Home cannot return into the backup flow.
                                popUpTo(Route.Welcome) { inclusive = true }
                            }
                        }
                    } finally {
                        // Runs even if navigate throws, so confirm is never left disabled.
                        isInFlight = false
                    }
                }
            }, onBack = { navController.popBackStack() }, isInFlight = isInFlight, errorMessage = errorMessage
        )
    }
}
