/*
 * Forwards the Lightning node view model's one-time events to a GoBackCollector built around the
 * navigation controller.
 */
package com.sybemex.thalia.navigation

import androidx.navigation.NavHostController
import com.sybemex.thalia.lightning.presentation.LightningNodeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteLightningEventsEffect internal constructor(
    private val vm: LightningNodeViewModel,
    private val navController: NavHostController,
) {
    /**
     * Main.immediate keeps navigation work on the main thread, and collect returns only when the
     * flow ends or is cancelled.
     */
    internal suspend operator fun invoke() = withContext(Dispatchers.Main.immediate) {
        vm.oneTimeEvents.collect(GoBackCollector(navController))
    }
}
