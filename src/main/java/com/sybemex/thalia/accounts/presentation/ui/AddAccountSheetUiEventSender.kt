/*
 * Adapts the view model to a plain (UiEvents) -> Unit function. It forwards each UI event
 * unchanged to sendEvent, so UI code can hold a callback instead of the view model.
 */
package com.sybemex.thalia.accounts.presentation.ui

import com.sybemex.thalia.accounts.presentation.AddAccountSheetContract
import com.sybemex.thalia.accounts.presentation.AddAccountSheetViewModel

private class AddAccountSheetUiEventSender(
    private val viewModel: AddAccountSheetViewModel
) : (AddAccountSheetContract.Events.UiEvents) -> Unit {
    override operator fun invoke(event: AddAccountSheetContract.Events.UiEvents) {
        viewModel.sendEvent(event)
    }
}
