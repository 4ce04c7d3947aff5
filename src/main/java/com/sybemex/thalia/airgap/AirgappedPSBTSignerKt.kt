/*
 * Builds a random 32-character lowercase hex session id from 16 random bytes.
 */
@file:JvmName("AirgappedPSBTSignerKt")

package com.sybemex.thalia.airgap

import kotlin.random.Random

internal fun generatePSBTSessionId(): String {
    val bytes = ByteArray(PSBT_SESSION_ID_BYTES)
    Random.nextBytes(bytes)
    // Each byte is masked to 0–255 and split into nibbles, so 0xAF becomes "af".
    return bytes.joinToString(separator = "") { value ->
        val unsigned = value.toInt() and 0xFF
        "${PSBT_HEX[unsigned ushr 4]}${PSBT_HEX[unsigned and 0x0F]}"
    }
}

private const val PSBT_HEX: String = "0123456789abcdef"
private const val PSBT_SESSION_ID_BYTES: Int = 16
