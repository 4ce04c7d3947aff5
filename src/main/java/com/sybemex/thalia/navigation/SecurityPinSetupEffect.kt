/*
 * Handles one-time events from the PIN setup screen by applying the PIN change or enable to the
 * app lock repository and then popping the screen. Collection runs on the main dispatcher.
 */
package com.sybemex.thalia.navigation

import androidx.navigation.NavHostController
import com.sybemex.thalia.security.domain.AppLockRepository
import com.sybemex.thalia.ui.security.PinSetupScreenContract
import com.sybemex.thalia.ui.security.PinSetupViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecurityPinSetupEffect internal constructor(
    private val viewModel: PinSetupViewModel,
    private val appLockRepository: AppLockRepository,
    private val navController: NavHostController,
) {

    /**
     * Main.immediate keeps popBackStack on the main thread, and this call suspends until the flow
     * ends or the caller is cancelled.
     */
    internal suspend operator fun invoke() = withContext(Dispatchers.Main.immediate) {
        viewModel.oneTimeEvents.collect { event ->
            when (event) {
                is PinSetupScreenContract.Events.OneTimeEvents.ChangePin -> {
                    // In both branches the repository call comes first, so if it throws, the
                    // screen stays and collection stops.
                    appLockRepository.changePin(event.currentPin, event.newPin)
                    navController.popBackStack()
                }

                is PinSetupScreenContract.Events.OneTimeEvents.EnableWithPin -> {
                    appLockRepository.enableWithPin(event.newPin)
                    navController.popBackStack()
                }
            }
        }
    }
}
