package com.sybemex.thalia.navigation

import androidx.compose.runtime.MutableState
import com.sybemex.thalia.send.presentation.UtxoSelection

// --- tampered cached selection: surface the corruption message as an error ---
// The corruption message is UI copy, so it is supplied by the caller rather than
// fabricated inside the shared layer.
fun checkSendReviewCorruption(
    selection: UtxoSelection,
    corruptedSelectionMessage: String,
    errorState: MutableState<String?>,
) {
    // Valid selections leave errorState untouched, so an earlier message is not cleared here.
    if (selection is UtxoSelection.Corrupted) {
        errorState.value = corruptedSelectionMessage
    }
}
