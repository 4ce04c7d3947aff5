package com.sybemex.thalia.addressnotes.presentation.models

/**
 * UI model for the address-label bottom sheet - the small sheet that lets the
 * user attach a free-text note to an address.
 *
 * [status] drives the editing-vs-saving-vs-error rendering; [accountCode] and
 * [address] identify the (account, address) pair being edited; [initialLabel]
 * pre-fills the text field.
 */
data class AddressLabelSheetState(
    val accountCode: String,
    val address: String,
    val status: Status,
    val initialLabel: String = "",
) {
    /**
     * Changing only the status with copy(status = ...) keeps accountCode, address and
     * initialLabel, so the sheet stays on the same pair after SaveError.
     */
    enum class Status {
        /** Label field is active. */
        Editing,

        /** Save is in progress. */
        Saving,

        /** Save failed. */
        SaveError,
    }
}
