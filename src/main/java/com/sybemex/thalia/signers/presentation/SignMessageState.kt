/*
 * Models a signing request as one of four states: Idle, Signing, Signed with a signature string,
 * or Failed with a SignMessageError.
 */
package com.sybemex.thalia.signers.presentation

/**
 * State of a message-signing request.
 */
sealed interface SignMessageState {
    data object Idle : SignMessageState

    data object Signing : SignMessageState

    data class Signed(val signature: String) : SignMessageState

    data class Failed(val error: SignMessageError) : SignMessageState
}
