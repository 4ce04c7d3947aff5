package com.sybemex.thalia.send.presentation

/**
 * Failure categories for the send flow. Unexpected covers anything not mapped to the others.
 */
enum class SendError {
    /** No signer is bound to the account. */
    SignerDisconnected,

    /** Domain-level invalid request. */
    InvalidRequest,

    /** Caller-side failure: the request cannot be completed. */
    CannotComplete,

    /** Transient failure. */
    TemporarilyUnavailable,

    /** Unknown / unmapped failure. */
    Unexpected,
}
