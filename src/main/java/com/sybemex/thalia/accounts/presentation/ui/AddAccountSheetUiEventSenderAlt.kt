/*
 * A function value with the same forwarding: invoking it passes each UI event, unaltered, to the
 * view model's sendEvent.
 */
package com.sybemex.thalia.accounts.presentation.ui

import com.sybemex.thalia.accounts.presentation.AddAccountSheetContract
import com.sybemex.thalia.accounts.presentation.AddAccountSheetViewModel

private class AddAccountSheetUiEventSenderAlt(
    private val viewModel: AddAccountSheetViewModel
) : (AddAccountSheetContract.Events.UiEvents) -> Unit {
    override operator fun invoke(event: AddAccountSheetContract.Events.UiEvents) {
        viewModel.sendEvent(event)
    }
}
