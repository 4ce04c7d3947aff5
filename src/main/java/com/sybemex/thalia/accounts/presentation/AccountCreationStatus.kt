/*
 * Models the three states of an account creation attempt as singleton objects.
 */
package com.sybemex.thalia.accounts.presentation

sealed interface AccountCreationStatus {
    data object Idle : AccountCreationStatus
    data object InProgress : AccountCreationStatus
    data object Failed : AccountCreationStatus
}
