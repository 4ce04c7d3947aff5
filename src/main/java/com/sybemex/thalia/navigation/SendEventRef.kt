/*
 * Forwards transfer-screen UI events to TransferFormViewModel.sendEvent, while navigation events
 * flow back separately through collectTransferDestinations.
 */
package com.sybemex.thalia.navigation

import com.sybemex.thalia.ui.payments.TransferFormViewModel
import com.sybemex.thalia.ui.payments.TransferScreenContract

internal class SendEventRef(private val receiver: TransferFormViewModel) :
    Function1<TransferScreenContract.Events.UiEvents, Unit> {
    override fun invoke(event: TransferScreenContract.Events.UiEvents) {
        this.receiver.sendEvent(event)
    }
}
