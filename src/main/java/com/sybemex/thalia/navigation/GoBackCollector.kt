/*
 * Collects lightning-node one-time events and pops the navigation back stack when a GoBack event
 * arrives.
 */
package com.sybemex.thalia.navigation

import androidx.navigation.NavHostController
import com.sybemex.thalia.lightning.presentation.LightningNodeScreenContract
import kotlinx.coroutines.flow.FlowCollector

internal class GoBackCollector(private val navController: NavHostController) :
    FlowCollector<LightningNodeScreenContract.Events.OneTimeEvents> {
    override suspend fun emit(
        value: LightningNodeScreenContract.Events.OneTimeEvents
    ) {
        when (value) {
            // popBackStack reports whether an entry was popped, and this collector discards that
            // result.
            LightningNodeScreenContract.Events.OneTimeEvents.GoBack -> navController.popBackStack()
        }
    }
}
