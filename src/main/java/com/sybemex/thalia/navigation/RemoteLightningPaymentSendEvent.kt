/*
 * Wraps RemoteLightningPaymentViewModel as a function from its UI events to Unit, so callers can
 * send each event without holding the view model.
 */
package com.sybemex.thalia.navigation

import com.sybemex.thalia.ui.payments.RemoteLightningPaymentContract
import com.sybemex.thalia.ui.payments.RemoteLightningPaymentViewModel

class RemoteLightningPaymentSendEvent internal constructor(
    private val viewModel: RemoteLightningPaymentViewModel,
) : (RemoteLightningPaymentContract.Events.UiEvents) -> Unit {
    override operator fun invoke(event: RemoteLightningPaymentContract.Events.UiEvents) =
        viewModel.sendEvent(event)
}
