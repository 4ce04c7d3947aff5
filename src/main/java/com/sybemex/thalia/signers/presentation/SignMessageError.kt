package com.sybemex.thalia.signers.presentation

/**
 * Failure modes of a message-signing request.
 */
enum class SignMessageError {
    /**
     * Declaration order sets ordinals, so reordering changes ordinal and compareTo results.
     */
    AddressEmpty,
    MessageEmpty,
    Cancelled,
    SignFailed,
}
