@file:JvmName("SignerSpecKt")

package com.sybemex.thalia.accounts.domain.models

import com.sybemex.thalia.core.util.toHex
import okio.ByteString

/** Hex-decode an even-length hex string into bytes. Throws on odd lengths. */
fun fingerprintFromHex(hex: String): ByteArray {
    // An empty string passes and yields an empty array.
    require(hex.length % 2 == 0) { "fingerprint hex must have even length, got ${hex.length}" }
    // For example, "0aff" gives [10, -1]. A non-hex pair throws NumberFormatException.
    return hex.chunked(2)
        .map { it.toInt(radix = 16).toByte() }
        .toByteArray()
}

/** Hex-encode the fingerprint bytes. */
fun fingerprintToHex(fp: ByteString): String = fp.toByteArray().toHex()
