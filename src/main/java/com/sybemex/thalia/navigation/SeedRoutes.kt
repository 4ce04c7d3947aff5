package com.sybemex.thalia.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.sybemex.thalia.core.coroutines.retryGoWithTimeout

// --- onEnableBackup: persist the backup flag with retries, then route onward. On failure
// surface an inline error; either way unlock the CTA (inFlightState back to false). ---
private suspend fun runSeedRoutes(
    navController: NavHostController,
    errorState: MutableState<String?>,
    inFlightState: MutableState<Boolean>,
) {
    try {
        retryGoWithTimeout { seedRoutesAttempt() }
        // Reached only after the retried save succeeds; an exception thrown by navigate itself
        // also lands in the catch below.
        navController.navigate(Route.SeedComplete)
    } catch (e: Exception) {
        errorState.value = e.message ?: "Could not save backup status"
    } finally {
        // Runs on success and on failure alike, so the button is unlocked whatever happened.
        inFlightState.value = false
    }
}
