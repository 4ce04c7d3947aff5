/*
 * Checks that LedgerBleFraming splits an APDU into chunks of at most the given size, and that
 * LedgerResponseAssembler rebuilds it. The assembler reports a completed response and a broken one
 * through its two callbacks.
 */
package com.sybemex.thalia.ble

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class LedgerBleFramingTest {
    /**
     * The 40 bytes count up from 0 to 39, so the reassembled array can be compared byte for byte.
     */
    private val apdu = ByteArray(40) { it.toByte() }

    @Test
    fun anApduIsFramedAndItsResponseReassembled() {
        val chunks = LedgerBleFraming.chunks(apdu, 20)
        // Tag, seq 0 and the length first; then tag and seq 1, 2 with the rest.
        assertEquals(listOf(20, 20, 11), chunks.map { it.size })
        assertArrayEquals(byteArrayOf(0x05, 0, 0, 0, 40, 0, 1), chunks[0].copyOf(7))
        assertArrayEquals(byteArrayOf(0x05, 0, 2), chunks[2].copyOf(3))

        val responses = mutableListOf<ByteArray>()
        val assembler = LedgerResponseAssembler({ responses += it }, { throw AssertionError(it) })
        chunks.forEach { assembler.ingest(it) }
        assertArrayEquals(apdu, responses.single())
    }

    @Test
    fun aChunkOutOfOrderBreaksTheResponse() {
        val broken = mutableListOf<String>()
        val assembler = LedgerResponseAssembler({ throw AssertionError("completed") }, { broken += it })
        val (first, second, third) = LedgerBleFraming.chunks(apdu, 20)
        assembler.ingest(first)
        assembler.ingest(third)
        assembler.ingest(second)
        assertEquals(listOf("out-of-order chunk: got 2, expected 1"), broken)
    }
}
