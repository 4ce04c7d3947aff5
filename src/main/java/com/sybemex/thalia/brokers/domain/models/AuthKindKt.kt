@file:JvmName("AuthKindKt")

package com.sybemex.thalia.brokers.domain.models

/** Whether this sign-in method needs the user to sign in. */
val AuthKind.needsUserToSignIn: Boolean
    get() = when (this) {
        AuthKind.EmailCode -> true
        // Unknown counts as not needing sign-in, the same as AddressSignature.
        AuthKind.AddressSignature, AuthKind.Unknown -> false
    }
