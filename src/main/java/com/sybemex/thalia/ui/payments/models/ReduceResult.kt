/*
 * Pairs the next send-screen UI state with an optional one-time event, which is null when there is
 * none.
 */
package com.sybemex.thalia.ui.payments.models

import com.sybemex.thalia.ui.payments.SendScreenContract

data class ReduceResult(
    val updatedState: SendScreenContract.UiState,
    val oneTimeEvent: SendScreenContract.Events.OneTimeEvents? = null
)
