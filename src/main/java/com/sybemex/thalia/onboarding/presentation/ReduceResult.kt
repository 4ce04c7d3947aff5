/*
 * Pairs the next screen state with an optional one-time event, null when none.
 */
package com.sybemex.thalia.onboarding.presentation

data class ReduceResult(
    val updatedState: SeedRestoreScreenContract.UiState,
    val oneTimeEvent: SeedRestoreScreenContract.Events.OneTimeEvents? = null,
)
