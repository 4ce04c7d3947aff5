package com.sybemex.thalia.send.presentation

/**
 * Send-flow state. A send that needs a signer reports [WaitingForSigner]; once the signer is
 * available, [AwaitingDeviceConfirmation] holds while the send is retried, and on success the
 * state reaches [Done].
 */
sealed interface SendingState {
    /** Nothing in flight. */
    data object Idle : SendingState

    /** A send request is in flight. */
    data object Sending : SendingState

    /** The send needs a signer; waiting for it to become available. */
    data object WaitingForSigner : SendingState

    /** The signer is available; the send is being retried. */
    data object AwaitingDeviceConfirmation : SendingState

    /** The send succeeded; [txId] is the transaction id. */
    data class Done(
        val txId: String,
    ) : SendingState

    /** Terminal failure for this attempt. */
    data class Failed(
        val error: SendError,
    ) : SendingState
}
