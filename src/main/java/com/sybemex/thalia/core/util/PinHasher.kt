package com.sybemex.thalia.core.util

import java.security.MessageDigest
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/** Derives the stored PIN hash: PBKDF2-HMAC-SHA256 over the PIN and its salt, 32 bytes. */
object PinHasher {
    private const val ITERATIONS = 100_000
    private const val KEY_BITS = 256

    fun hash(pin: String, salt: ByteArray): ByteArray {
        val spec = PBEKeySpec(pin.toCharArray(), salt, ITERATIONS, KEY_BITS)
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        } finally {
            spec.clearPassword()
        }
    }
}

/** Compares in time that depends only on the lengths, not on where the bytes first differ. */
fun constantTimeEquals(a: ByteArray, b: ByteArray): Boolean = MessageDigest.isEqual(a, b)
