/*
 * Tracks one order submission: idle, in progress, then either the resulting order or a failure
 * reason.
 */
package com.sybemex.thalia.brokers.presentation.models

import com.sybemex.thalia.brokers.domain.models.BrokerOrder

sealed interface SubmitState {
    data object Idle : SubmitState

    data object InProgress : SubmitState

    data class Succeeded(val order: BrokerOrder) : SubmitState
    data class Failed(val reason: SubmitFailure) : SubmitState
}
