package com.sybemex.thalia.navigation

import androidx.compose.runtime.MutableState
import com.sybemex.thalia.send.presentation.SendConfirmationScreenContract
import com.sybemex.thalia.send.presentation.SendPreviewViewModel
import com.sybemex.thalia.send.presentation.UtxoSelection
import com.sybemex.thalia.send.presentation.ui.previewFailureCopy
import kotlinx.coroutines.CoroutineScope

// --- react to transaction preview failures ---
// PreviewFailed carries no user message; pick the copy from the selection state already
// in scope. The message is UI copy, so it is chosen here; the shared layer only signals
// that the preview failed.
internal suspend fun CoroutineScope.collectSendReviewPreviewFailures(
    previewVm: SendPreviewViewModel,
    selection: UtxoSelection,
    previewFailureMessage: MutableState<String?>,
) {
    // Suspends for as long as the scope lives. The selection is the value passed in, so later
    // changes to it are not seen.
    previewVm.oneTimeEvents.collect { event ->
        when (event) {
            SendConfirmationScreenContract.Events.OneTimeEvents.PreviewFailed -> {
                // True only for a Valid selection with at least one outpoint; an empty list yields
                // the same copy as Corrupted.
                val controlSelected = when (selection) {
                    is UtxoSelection.Valid -> selection.outpoints.isNotEmpty()
                    UtxoSelection.Corrupted -> false // already showing the integrity error
                }
                previewFailureMessage.value = previewFailureCopy(controlSelected)
            }
        }
    }
}
