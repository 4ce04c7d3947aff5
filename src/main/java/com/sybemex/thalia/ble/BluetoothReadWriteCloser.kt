/*
 * Adapts a VendorTransport to the Go ReadWriteCloser callback: reads block on the transport, and
 * close leaves the transport untouched.
 */
package com.sybemex.thalia.ble

import bindings.GoReadWriteCloserInterface
import java.io.IOException

/** Bridge: vendor byte stream → the Go callback's ReadWriteCloser contract. */
class BluetoothReadWriteCloser(private val transport: VendorTransport) : GoReadWriteCloserInterface {

    @Throws(IOException::class)
    override fun read(n: Long): ByteArray = transport.readBlocking(n.toInt())

    /**
     * This can report fewer bytes than data.size, since BitBox02 writes send one window per call.
     */
    @Throws(IOException::class)
    override fun write(data: ByteArray): Long = transport.write(data).toLong()

    override fun close() {}
}
