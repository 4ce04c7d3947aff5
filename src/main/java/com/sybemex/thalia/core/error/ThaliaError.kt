package com.sybemex.thalia.core.error

/**
 * Typed domain error, one subtype per error category.
 *
 * `debugMessage` carries the developer-facing detail of the failure.
 */
sealed class ThaliaError {
    /**
     * Declared abstract so every subtype holds the message as its own data class property, and
     * equals and hashCode compare both the subtype and the message. Because the class is sealed, a
     * when over ThaliaError needs no else branch, and adding a subtype makes such exhaustive when
     * expressions fail to compile until the new case is handled.
     */
    abstract val debugMessage: String

    /** A precondition of the operation was not met. */
    data class Precondition(override val debugMessage: String) : ThaliaError()

    /** Rejected by validation. */
    data class Validation(override val debugMessage: String) : ThaliaError()

    /** A required record was not found. */
    data class NotFound(override val debugMessage: String) : ThaliaError()

    /** Internal failure. */
    data class Internal(override val debugMessage: String) : ThaliaError()

    /** Service not ready yet. */
    data class NotReady(override val debugMessage: String) : ThaliaError()

    /** Unexpected failure; also used for unrecognized codes. */
    data class Unexpected(override val debugMessage: String) : ThaliaError()

    /** Transient failure. */
    data class Transient(override val debugMessage: String) : ThaliaError()

    /** Operation not supported. */
    data class Unsupported(override val debugMessage: String) : ThaliaError()

    /** Operation requires a signer. */
    data class SignerNeeded(override val debugMessage: String) : ThaliaError()

    /** No authenticated identity. */
    data class Unauthenticated(override val debugMessage: String) : ThaliaError()

    /** Hardware disconnected. */
    data class HardwareDisconnected(override val debugMessage: String) : ThaliaError()

    /** The local DB schema changed. */
    data class DbSchemaChanged(override val debugMessage: String) : ThaliaError()

    /** A send is already in progress. */
    data class SendInProgress(override val debugMessage: String) : ThaliaError()
}
