/*
 * Runs suspend work into a ThaliaResult, then lets callers branch and chain on it. Any exception
 * except cancellation becomes a Failure; map and flatMap pass a Failure on unchanged, so the first
 * error skips all later transforms, and getOrThrow turns it back into an exception.
 */
package com.sybemex.thalia.core.result

import com.sybemex.thalia.core.error.BackendException
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.error.toThaliaError

import java.util.concurrent.CancellationException

/**
 * Like [kotlin.runCatching], but rethrows [CancellationException] so
 * cancellation keeps propagating; any other failure is converted into a
 * [ThaliaError].
 */
suspend inline fun <T> runCatchingCancellable(
    crossinline block: suspend () -> T,
): ThaliaResult<T> =
    try {
        ThaliaResult.Success(block())
    } catch (cause: CancellationException) {
        // This catch must come before the Throwable one; otherwise cancellation would become a
        // Failure and the coroutine would keep running.
        throw cause
    } catch (failure: Throwable) {
        ThaliaResult.Failure(failure.toThaliaError())
    }

/** Unwraps the value or throws a [BackendException] carrying the typed error. */
@Throws(BackendException::class)
fun <T> ThaliaResult<T>.getOrThrow(): T =
    when (this) {
        is ThaliaResult.Success -> value
        is ThaliaResult.Failure -> throw BackendException(error)
    }

/**
 * Returns the same result so calls chain, as in result.onSuccess { }.onFailure { }.
 */
inline fun <T> ThaliaResult<T>.onSuccess(action: (T) -> Unit): ThaliaResult<T> {
    if (this is ThaliaResult.Success) action(value)
    return this
}

inline fun <T> ThaliaResult<T>.onFailure(action: (ThaliaError) -> Unit): ThaliaResult<T> {
    if (this is ThaliaResult.Failure) action(error)
    return this
}

inline fun <T, R> ThaliaResult<T>.fold(
    onSuccess: (T) -> R,
    onFailure: (ThaliaError) -> R,
): R =
    when (this) {
        is ThaliaResult.Success -> onSuccess(value)
        is ThaliaResult.Failure -> onFailure(error)
    }

/**
 * A Failure is ThaliaResult<Nothing>, so through the out variance it can be returned as
 * ThaliaResult<R> without rebuilding it.
 */
inline fun <T, R> ThaliaResult<T>.map(transform: (T) -> R): ThaliaResult<R> =
    when (this) {
        is ThaliaResult.Success -> ThaliaResult.Success(transform(value))
        is ThaliaResult.Failure -> this
    }

/**
 * The transform's own result is returned, so a Success can turn into a Failure here.
 */
inline fun <T, R> ThaliaResult<T>.flatMap(transform: (T) -> ThaliaResult<R>): ThaliaResult<R> =
    when (this) {
        is ThaliaResult.Success -> transform(value)
        is ThaliaResult.Failure -> this
    }
