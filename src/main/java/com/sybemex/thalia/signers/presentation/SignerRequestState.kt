package com.sybemex.thalia.signers.presentation

import com.sybemex.thalia.protobuf.SignerNeeded

/**
 * What the connect-signer sheet is being asked to do.
 *
 * Either a hardware signer or an air-gapped one, each with the data the sheet needs to
 * drive it.
 */
sealed interface SignerRequestState {
    /** Nothing pending. */
    data object None : SignerRequestState

    /**
     * A hardware signer is requested.
     *
     * [connectedFingerprints] are the fingerprints of the currently connected devices.
     */
    data class Hardware(
        val request: SignerNeeded,
        val connectedFingerprints: Set<String>,
    ) : SignerRequestState

    /** An air-gapped signer is requested. */
    data class AirGapped(val request: SignerNeeded) : SignerRequestState
}
