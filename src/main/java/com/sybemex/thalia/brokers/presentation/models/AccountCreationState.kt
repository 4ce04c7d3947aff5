package com.sybemex.thalia.brokers.presentation.models

/** Progress of creating an account for a broker. */
sealed interface AccountCreationState {
    data object NotStarted : AccountCreationState
    data object InProgress : AccountCreationState
    /**
     * Failed carries no cause, so callers can only show a generic failure.
     */
    data object Failed : AccountCreationState
}
