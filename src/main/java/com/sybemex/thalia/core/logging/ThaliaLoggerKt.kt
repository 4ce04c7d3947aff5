package com.sybemex.thalia.core.logging

import co.touchlab.kermit.Logger
import co.touchlab.kermit.loggerConfigInit
import co.touchlab.kermit.platformLogWriter
import co.touchlab.kermit.Severity

import com.sybemex.thalia.platform.isDebugBuild

/** Minimum log level — VERBOSE on debug builds, WARN otherwise. */
private val minSeverity: Severity =
    if (isDebugBuild) Severity.Verbose else Severity.Warn

/**
 * Creates a [Logger] pre-configured with the platform writer
 * and the appropriate log level for the current build type.
 */
fun thaliaLogger(tag: String): Logger =
    Logger(
        config = loggerConfigInit(platformLogWriter(), minSeverity = minSeverity),
        tag = tag,
    )
