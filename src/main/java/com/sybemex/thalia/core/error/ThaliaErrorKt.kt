@file:JvmName("ThaliaErrorKt")

package com.sybemex.thalia.core.error

/**
 * Map a raw numeric error `code` and its message to a typed [ThaliaError].
 *
 * Unrecognized codes map to [ThaliaError.Unexpected].
 */
fun createError(code: Long, debugMessage: String): ThaliaError = when (code) {
    // Code 2 and every unlisted code, such as 0, 4, 11 or a negative value, give Unexpected. No
    // code throws, and every branch passes the message through unchanged.
    2L -> ThaliaError.Unexpected(debugMessage)
    3L -> ThaliaError.Validation(debugMessage)
    5L -> ThaliaError.NotFound(debugMessage)
    9L -> ThaliaError.Precondition(debugMessage)
    14L -> ThaliaError.Transient(debugMessage)
    13L -> ThaliaError.Internal(debugMessage)
    17L -> ThaliaError.NotReady(debugMessage)
    10L -> ThaliaError.SignerNeeded(debugMessage)
    12L -> ThaliaError.Unsupported(debugMessage)
    16L -> ThaliaError.Unauthenticated(debugMessage)
    18L -> ThaliaError.HardwareDisconnected(debugMessage)
    19L -> ThaliaError.DbSchemaChanged(debugMessage)
    20L -> ThaliaError.SendInProgress(debugMessage)
    else -> ThaliaError.Unexpected(debugMessage)
}
