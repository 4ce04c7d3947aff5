/*
 * Models the states of adding an account, where installing a policy comes before creating.
 */
package com.sybemex.thalia.accounts.presentation

sealed interface AddAccountStatus {
    data object Idle : AddAccountStatus
    data object InstallingPolicy : AddAccountStatus
    data object Creating : AddAccountStatus
    data object Failed : AddAccountStatus
}

/**
 * True only for InstallingPolicy and Creating; Idle and Failed return false.
 */
fun AddAccountStatus.isWorkInProgress(): Boolean =
    this is AddAccountStatus.InstallingPolicy || this is AddAccountStatus.Creating
