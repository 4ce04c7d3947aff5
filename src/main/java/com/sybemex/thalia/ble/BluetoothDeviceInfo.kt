package com.sybemex.thalia.ble

import bindings.GoDeviceInfoInterface
import bindings.GoReadWriteCloserInterface

/**
 * BLE implementation of the Go DeviceInfoInterface callback. The USB-only
 * members return fixed values; open() returns a read-write-closer over the
 * vendor transport.
 */
class BluetoothDeviceInfo(private val transport: VendorTransport) : GoDeviceInfoInterface {

    override fun identifier(): String = transport.identifier()
    override fun interface_(): Long = 0L
    /**
     * Every call wraps the same transport. close() on the result does nothing, so the connection
     * outlives it.
     */
    override fun open(): GoReadWriteCloserInterface = BluetoothReadWriteCloser(transport)
    override fun isBluetooth(): Boolean = true
    override fun product(): String = transport.usbProductString()
    /**
     * Widened to Long for the Go binding.
     */
    override fun vendorID(): Long = transport.vendor.vendorId.toLong()
    override fun productID(): Long = transport.usbProductId().toLong()
    override fun usagePage(): Long = 0L
    override fun serial(): String = transport.usbSerial()
}
