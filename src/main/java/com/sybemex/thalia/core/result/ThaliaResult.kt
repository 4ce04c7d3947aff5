package com.sybemex.thalia.core.result

import com.sybemex.thalia.core.error.ThaliaError

/**
 * Outcome of an operation: either a [Success] value or a [Failure] carrying a
 * typed [ThaliaError].
 */
sealed class ThaliaResult<out T> {
    data class Success<T>(val value: T) : ThaliaResult<T>()
    /**
     * Nothing lets one Failure stand for any ThaliaResult<T>.
     */
    data class Failure(val error: ThaliaError) : ThaliaResult<Nothing>()
}
