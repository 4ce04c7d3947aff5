/*
 * Tells the view model the sheet closed. When the owning DisposableEffect leaves composition or
 * restarts, dispose sends SheetClosed.
 */
package com.sybemex.thalia.accounts.presentation.ui

import androidx.compose.runtime.DisposableEffectResult
import com.sybemex.thalia.accounts.presentation.AddAccountSheetContract
import com.sybemex.thalia.accounts.presentation.AddAccountSheetViewModel

private class AddAccountSheetDisposable(
    private val viewModel: AddAccountSheetViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.sendEvent(AddAccountSheetContract.Events.UiEvents.SheetClosed)
    }
}
