package com.sybemex.thalia.ble

import java.io.ByteArrayOutputStream

/**
 * The Ledger BLE frame layer: splits one APDU into the chunks that carry it.
 *
 * Pure Kotlin, no Android code.
 *
 * First chunk layout:
 * ```
 * [tag 1B][seq 2B = 0x0000][apduLen 2B][apduBytes...]
 * ```
 *
 * Continuation chunk layout:
 * ```
 * [tag 1B][seq 2B][apduBytes...]
 * ```
 */
object LedgerBleFraming {
    /** The tag that prefixes every chunk. Only value ever written. */
    const val DATA_TAG: Byte = 0x05

    /** first chunk header: tag + seq + len = 1+2+2. */
    const val FIRST_HEADER_LEN = 5

    /** continuation chunk header: tag + seq. */
    const val CONT_HEADER_LEN = 3

    /**
     * Split one APDU into the GATT Writes that frame it. [mtu] is the usable
     * GATT payload size for the connection. Always at least one chunk; an
     * empty [apdu] yields a single header-only chunk.
     */
    fun chunks(apdu: ByteArray, mtu: Int): List<ByteArray> {
        // Requiring mtu above the first header makes the first chunk carry at least one APDU byte,
        // so every chunk advances offset and the loop ends.
        require(mtu > FIRST_HEADER_LEN) { "mtu $mtu too small" }
        val chunks = ArrayList<ByteArray>()

        // Example: a 40-byte APDU at mtu 20 yields first chunk 15 bytes, then continuations of 17
        // and 8 bytes with seq 1 and 2.
        var offset = minOf(mtu - FIRST_HEADER_LEN, apdu.size)

        chunks.add(
            ByteArrayOutputStream().apply {
                write(DATA_TAG.toInt())
                writeU16(0)       // first chunk is seq 0
                writeU16(apdu.size)  // total APDU length
                write(apdu, 0, offset)
            }.toByteArray()
        )

        var sequenceIndex = 1
        while (offset < apdu.size) {
            // Continuations carry two more bytes than the first chunk because their header has no
            // length field.
            val thisChunkSize = minOf(mtu - CONT_HEADER_LEN, apdu.size - offset)
            chunks.add(
                ByteArrayOutputStream().apply {
                    write(DATA_TAG.toInt())
                    writeU16(sequenceIndex)
                    write(apdu, offset, thisChunkSize)
                }.toByteArray()
            )
            offset += thisChunkSize
            sequenceIndex++
        }
        return chunks
    }

    /**
     * Big-endian, high byte first; only the low 16 bits of v are written.
     */
    private fun ByteArrayOutputStream.writeU16(v: Int) {
        write((v shr 8) and 0xff)
        write(v and 0xff)
    }

    /** big-endian unsigned 16-bit at [at]. */
    internal fun readU16(chunk: ByteArray, at: Int): Int =
        ((chunk[at].toInt() and 0xff) shl 8) or (chunk[at + 1].toInt() and 0xff)
}
