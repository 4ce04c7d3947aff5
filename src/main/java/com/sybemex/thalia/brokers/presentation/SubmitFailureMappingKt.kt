@file:JvmName("SubmitFailureMappingKt")

package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.presentation.models.SubmitFailure
import com.sybemex.thalia.core.error.ThaliaError

/**
 * Maps a [ThaliaError] to the sell screen's [SubmitFailure], exhaustively.
 */
internal fun submitFailureOf(error: ThaliaError): SubmitFailure = when (error) {
    is ThaliaError.Validation,
    is ThaliaError.Precondition,
    is ThaliaError.NotFound,
    is ThaliaError.Unsupported -> SubmitFailure.Rejected
    is ThaliaError.Unauthenticated -> SubmitFailure.SessionExpired
    is ThaliaError.Transient,
    is ThaliaError.NotReady,
    is ThaliaError.SendInProgress -> SubmitFailure.Unavailable
    is ThaliaError.Unexpected,
    is ThaliaError.Internal,
    is ThaliaError.SignerNeeded,
    is ThaliaError.HardwareDisconnected,
    is ThaliaError.DbSchemaChanged -> SubmitFailure.Unknown
}
