package com.sybemex.thalia.signers.presentation

/**
 * Fallback prose for a signer whose model is unknown.
 *
 * Only the display name and the (absent) model name are set here; every other accessor is the
 * interface default.
 */
internal data object UnknownStrings : PairingDeviceStrings {
    /**
     * Null, not empty, so the model name counts as absent.
     */
    override val modelName: String? = null
    /**
     * A phrase rather than a model name, because the model is unknown.
     */
    override val displayName = "your hardware signer"
}
