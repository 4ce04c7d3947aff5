/*
 * Wraps a ThaliaError in an exception whose message is that error's debugMessage.
 */
package com.sybemex.thalia.core.error

class BackendException(val error: ThaliaError) : Exception(error.debugMessage)
