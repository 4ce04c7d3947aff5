/*
 * Hashes a PIN with a fixed salt and compares the digests with constantTimeEquals.
 */
package com.sybemex.thalia.core.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PinHasherTest {
    /**
     * The sixteen bytes 0 to 15 are fixed, so each test recomputes the same digest for the same
     * PIN.
     */
    private val salt = ByteArray(16) { it.toByte() }
    private val stored = PinHasher.hash("1234", salt)

    @Test
    fun rightPinMatches() {
        assertTrue(constantTimeEquals(stored, PinHasher.hash("1234", salt)))
    }

    @Test
    fun wrongPinDoesNotMatch() {
        // Changing one digit of the PIN gives a digest that does not compare equal.
        assertFalse(constantTimeEquals(stored, PinHasher.hash("1235", salt)))
    }
}
