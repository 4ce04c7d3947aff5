@file:JvmName("AirgappedScannerKt")

package com.sybemex.thalia.airgap

import kotlin.random.Random

/**
 * 16 random bytes give 32 hex characters.
 */
private const val SESSION_ID_BYTES = 16

/**
 * Lowercase; a byte of -1 masks to 255 and becomes "ff".
 */
private const val HEX_DIGITS = "0123456789abcdef"

/** A random 32-char hex session id for one scan attempt. */
internal fun generateSessionId(): String =
    Random.nextBytes(SESSION_ID_BYTES).joinToString("") { byte ->
        val v = byte.toInt() and 0xff
        "${HEX_DIGITS[v ushr 4]}${HEX_DIGITS[v and 0x0f]}"
    }
