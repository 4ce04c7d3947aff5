/*
 * Wraps a LightningNodeViewModel as a plain function from Lightning node UI events to Unit, so
 * each call hands one event to sendEvent.
 */
package com.sybemex.thalia.navigation

import com.sybemex.thalia.lightning.presentation.LightningNodeScreenContract
import com.sybemex.thalia.lightning.presentation.LightningNodeViewModel

class LightningNodeSendEvent internal constructor(private val viewModel: LightningNodeViewModel) :
    (LightningNodeScreenContract.Events.UiEvents) -> Unit {

    override operator fun invoke(event: LightningNodeScreenContract.Events.UiEvents) =
        viewModel.sendEvent(event)
}
