package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.addressnotes.domain.AddressNoteRepository
import com.sybemex.thalia.addressnotes.presentation.models.AddressLabelSheetState
import com.sybemex.thalia.core.result.ThaliaResult

/**
 * The address-label sheet lifecycle for the Receive screen.
 *
 * Every method here is PURE over [ReceiveUiState] (state in, state out) except the two
 * that go through the [AddressNoteRepository] ([noteFor], [save]).
 */
internal class ReceiveAddressLabeler(private val repository: AddressNoteRepository) {

    /** Opens the sheet for the current address. Requires a selected account + address to key it. */
    fun start(state: ReceiveUiState): ReceiveUiState {
        // Without an account or address there is nothing to key the note by, so the state comes
        // back unchanged and no sheet opens.
        val account = state.selectedAccount ?: return state
        val address = state.address ?: return state
        // The draft starts from the displayed note, so reopening the sheet shows the text already
        // saved.
        return state.copy(
            labelSheet =
                AddressLabelSheetState(
                    accountCode = account.id,
                    address = address,
                    status = AddressLabelSheetState.Status.Editing,
                    initialLabel = state.addressNote,
                ),
        )
    }

    /**
     * Only an open sheet changes status; with no sheet the state is returned as is.
     */
    fun markSaving(state: ReceiveUiState): ReceiveUiState =
        state.withSheetStatus(AddressLabelSheetState.Status.Saving)

    /** Writes the note for `(accountCode, address)` to the note store. */
    suspend fun save(
        accountCode: String,
        address: String,
        newLabel: String,
    ): ThaliaResult<Unit> = repository.setAddressNote(accountCode, address, newLabel)

    /**
     * On success the sheet closes and [newLabel] becomes the displayed note; on failure
     * the sheet stays open in the save-error status.
     */
    fun applySave(
        state: ReceiveUiState,
        outcome: ThaliaResult<Unit>,
        newLabel: String,
    ): ReceiveUiState =
        when (outcome) {
            is ThaliaResult.Success -> state.copy(labelSheet = null, addressNote = newLabel)
            is ThaliaResult.Failure -> state.withSheetStatus(AddressLabelSheetState.Status.SaveError)
        }

    /** Closes the sheet — no write. */
    fun dismiss(state: ReceiveUiState): ReceiveUiState = state.copy(labelSheet = null)

    /**
     * Loads the current note for the displayed address so the sheet's draft round-trips
     * against existing text. Returns "" when the rail can't carry a label, without
     * touching the repository, and "" when the lookup fails.
     */
    suspend fun noteFor(
        state: ReceiveUiState,
        accountId: String,
        address: String,
    ): String {
        // Checked before the lookup, so rails that can't carry a label never reach the repository.
        if (!state.canLabelAddress) return ""
        return when (val result = repository.getAddressNote(accountId, address)) {
            is ThaliaResult.Success -> result.value
            // A failed lookup must not block opening the sheet.
            is ThaliaResult.Failure -> ""
        }
    }
}

/**
 * A null sheet stays null, so a SaveError arriving after dismiss leaves the sheet closed rather
 * than reopening it.
 */
private fun ReceiveUiState.withSheetStatus(status: AddressLabelSheetState.Status): ReceiveUiState =
    copy(labelSheet = labelSheet?.copy(status = status))
