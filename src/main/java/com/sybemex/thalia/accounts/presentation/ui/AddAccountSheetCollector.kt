/*
 * Turns one-time sheet events collected from a flow into a callback, calling onDismiss once for
 * each AccountCreated event.
 */
package com.sybemex.thalia.accounts.presentation.ui

import com.sybemex.thalia.accounts.presentation.AddAccountSheetContract
import kotlinx.coroutines.flow.FlowCollector

private class AddAccountSheetCollector<T>(
    private val onDismiss: () -> Unit
) : FlowCollector<AddAccountSheetContract.Events.OneTimeEvents> {
    override suspend fun emit(value: AddAccountSheetContract.Events.OneTimeEvents) {
        when (value) {
            // Each emitted AccountCreated closes the sheet through onDismiss.
            AddAccountSheetContract.Events.OneTimeEvents.AccountCreated -> onDismiss()
        }
    }
}
