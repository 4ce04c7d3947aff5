/*
 * Exposes one HID interface of a USB device to the Go bindings. The getters report fixed facts
 * about the device, and open() turns the interface into a byte stream. open() opens the device,
 * claims the interface, and picks the first IN and the first OUT endpoint. It then returns a
 * UsbReadWriteCloser that owns the connection. Each failure before that return undoes what was
 * already opened and throws IOException. Reads and writes then go through bulkTransfer on those
 * two endpoints until close() releases the interface and closes the connection.
 */
package com.sybemex.thalia

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import bindings.GoDeviceInfoInterface
import bindings.GoReadWriteCloserInterface
import java.io.IOException

/**
 * USB implementation of the Go DeviceInfoInterface callback: one HID interface of a permitted
 * device; open() claims it and talks over its interrupt endpoints.
 */
class GoDeviceInfo(
    private val usbManager: UsbManager,
    private val device: UsbDevice,
    private val usbInterface: UsbInterface,
) : GoDeviceInfoInterface {

    /**
     * The interface id suffix keeps two interfaces of one device apart: ids 0 and 1 give
     * identifiers ending in -0 and -1.
     */
    override fun identifier(): String = "${device.deviceName}-${usbInterface.id}"
    override fun interface_(): Long = usbInterface.id.toLong()
    override fun isBluetooth(): Boolean = false
    /**
     * A missing product name or serial becomes an empty string, because the return type is a
     * non-null String.
     */
    override fun product(): String = device.productName ?: ""
    override fun vendorID(): Long = device.vendorId.toLong()
    override fun productID(): Long = device.productId.toLong()
    // The HID usage page sits in the report descriptor, which Android does not expose.
    override fun usagePage(): Long = 0L
    override fun serial(): String = device.serialNumber ?: ""

    override fun open(): GoReadWriteCloserInterface {
        val connection = usbManager.openDevice(device) ?: throw IOException("cannot open ${device.deviceName}")
        // With force = true the claim may disconnect a kernel driver that holds the interface.
        if (!connection.claimInterface(usbInterface, true)) {
            connection.close()
            throw IOException("cannot claim interface ${usbInterface.id}")
        }
        val endpoints = (0 until usbInterface.endpointCount).map { usbInterface.getEndpoint(it) }
        val input = endpoints.firstOrNull { it.direction == UsbConstants.USB_DIR_IN }
        val output = endpoints.firstOrNull { it.direction == UsbConstants.USB_DIR_OUT }
        if (input == null || output == null) {
            // Release comes before close, so this failure path leaves neither a claimed interface
            // nor an open connection.
            connection.releaseInterface(usbInterface)
            connection.close()
            throw IOException("interface ${usbInterface.id} lacks IN or OUT endpoint")
        }
        return UsbReadWriteCloser(connection, usbInterface, input, output)
    }
}

private class UsbReadWriteCloser(
    private val connection: UsbDeviceConnection,
    private val usbInterface: UsbInterface,
    private val input: UsbEndpoint,
    private val output: UsbEndpoint,
) : GoReadWriteCloserInterface {

    // Blocks until the device sends a report.
    override fun read(bufferSize: Long): ByteArray {
        val buffer = ByteArray(bufferSize.toInt())
        // n is the count actually received, and copyOf(n) trims the buffer to it: bufferSize 64
        // with a 20-byte report returns 20 bytes.
        val n = connection.bulkTransfer(input, buffer, buffer.size, 0)
        if (n < 0) throw IOException("USB read failed")
        return buffer.copyOf(n)
    }

    override fun write(data: ByteArray): Long {
        // Returns the bytes actually sent. A failed or timed-out transfer (5 s limit) comes back
        // negative and becomes an IOException.
        val n = connection.bulkTransfer(output, data, data.size, WRITE_TIMEOUT_MS)
        if (n < 0) throw IOException("USB write failed")
        return n.toLong()
    }

    override fun close() {
        // Teardown reverses open(): release the interface, then close the connection.
        connection.releaseInterface(usbInterface)
        connection.close()
    }

    private companion object {
        const val WRITE_TIMEOUT_MS = 5_000
    }
}
