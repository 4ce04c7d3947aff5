package com.sybemex.thalia.core.logging

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity

import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.platform.isDebugBuild

/**
 * Logs a [ThaliaError] at [severity]. Release builds only log the error's
 * class name; debug builds render the full typed error.
 */
internal fun Logger.logFailure(
    error: ThaliaError,
    operation: String = "",
    severity: Severity = Severity.Error,
) {
    // The lambda only runs when severity passes the logger's minimum, so filtered calls skip
    // formatting.
    logBlock(severity, tag, null) {
        failureMessage(error, operation, isDebugBuild)
    }
}

fun failureMessage(
    error: ThaliaError,
    operation: String,
    debugBuild: Boolean,
): String {
    // simpleName is null for anonymous classes.
    val kind = error::class.simpleName ?: "ThaliaError"
    val detail = if (debugBuild) error.toString() else kind
    // An empty operation drops the prefix; "sync" gives "sync: " plus the detail.
    return if (operation.isEmpty()) detail else "$operation: $detail"
}
