package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.protobuf.LightningPaymentStatus

/** Outcome of a Lightning payment attempt, for the result step. */
sealed interface LightningPayState {
    /**
     * Only InFlight, Settled and Failed carry data; Sending and Confirming are bare steps with
     * nothing else to show.
     */
    data object Sending : LightningPayState

    /**
     * A payment still in flight, with the swap it belongs to and its last known status.
     */
    data class InFlight(
        val status: LightningPaymentStatus,
        val swapId: String,
    ) : LightningPayState

    data object Confirming : LightningPayState
    data class Settled(val preimage: String) : LightningPayState
    data class Failed(val reason: String) : LightningPayState
}
