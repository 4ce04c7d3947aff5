package com.sybemex.thalia.brokers.domain.models

/** The kind of broker sign-in; [Unknown] covers any other kind. */
enum class AuthKind {
    /**
     * Adding a constant breaks needsUserToSignIn's exhaustive when until it is listed there.
     */
    EmailCode,
    AddressSignature,
    Unknown,
}
