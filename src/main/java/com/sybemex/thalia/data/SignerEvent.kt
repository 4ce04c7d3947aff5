/*
 * Defines the two signer-screen signals that SignCoordinator emits; awaitSignerOrCancel returns
 * true only for Ready.
 */
package com.sybemex.thalia.data

sealed interface SignerEvent {
    data class Ready(val rootFingerprintHex: String) : SignerEvent
    data object Cancelled : SignerEvent
}
