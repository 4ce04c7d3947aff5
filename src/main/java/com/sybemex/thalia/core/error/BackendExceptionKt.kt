/*
 * Converts any Throwable into a ThaliaError so callers deal with one error type.
 */
@file:JvmName("BackendExceptionKt")

package com.sybemex.thalia.core.error

/**
 * A BackendException gives back its wrapped error; any other throwable becomes Unexpected, with
 * "Unknown error" used when its message is null.
 */
fun Throwable.toThaliaError(): ThaliaError = (this as? BackendException)?.error
    ?: ThaliaError.Unexpected(message ?: "Unknown error")
