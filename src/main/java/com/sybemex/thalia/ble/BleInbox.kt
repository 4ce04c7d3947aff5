package com.sybemex.thalia.ble

import java.io.IOException

/**
 * The bytes a device sends back over BLE, handed to the blocking read side.
 */
interface BleInbox {
    fun put(received: ByteArray)
    fun close()

    /**
     * Blocks until bytes arrive, and throws IOException once closed or interrupted.
     */
    @Throws(IOException::class)
    fun take(length: Int): ByteArray
}
