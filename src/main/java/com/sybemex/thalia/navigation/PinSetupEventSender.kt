package com.sybemex.thalia.navigation

import com.sybemex.thalia.ui.security.PinSetupScreenContract
import com.sybemex.thalia.ui.security.PinSetupViewModel

/**
 * Forwards PIN setup screen events to the [receiver] view model.
 */
internal class PinSetupEventSender(
    private val receiver: PinSetupViewModel,
) : (PinSetupScreenContract.Events) -> Unit {
    /** Forwards [event] unchanged. */
    override fun invoke(event: PinSetupScreenContract.Events) = receiver.sendEvent(event)
}
