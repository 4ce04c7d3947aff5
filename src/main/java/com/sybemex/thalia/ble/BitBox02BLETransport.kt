/*
 * Drives a BitBox02 over BLE GATT. Discovery records the writer, reader and product
 * characteristics and subscribes to the reader and product characteristics. Reader notifications
 * feed a continuous byte-stream inbox, and product notifications set product info from JSON. Each
 * write sends one bounded window, and write throws until discovery has found the writer.
 */
package com.sybemex.thalia.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import java.io.IOException
import java.util.UUID
import org.json.JSONObject

class BitBox02BLETransport(gatt: BluetoothGatt) : VendorTransport(Vendor.BITBOX02, gatt) {
    private var writerChar: BluetoothGattCharacteristic? = null
    private var readerChar: BluetoothGattCharacteristic? = null
    /**
     * A byte stream rather than a message queue, so reads can span or split the 64-byte
     * notification frames.
     */
    override val inbox: BleInbox = BleByteStream()
    private var productChar: BluetoothGattCharacteristic? = null

    // Assume one 64-byte frame per write until the MTU is known.
    private var maxMTULen = 64

    companion object {
        private const val TAG = "BB02BLE"
        val WRITER_CHAR: UUID = UUID.fromString("799d485c-d354-4ed0-b577-f8ee79ec275a")
        val READER_CHAR: UUID = UUID.fromString("419572a5-9f53-4eb1-8db7-61bcab928867")
        val PRODUCT_CHAR: UUID = UUID.fromString("9d1c9a77-8b03-4e49-8053-3955cda7da93")
    }

    override fun didDiscoverCharacteristics(gatt: BluetoothGatt) {
        // Without the service nothing is recorded, and write keeps throwing "not ready".
        val service = gatt.getService(Vendor.BITBOX02.serviceUuid) ?: return
        for (char in service.characteristics) {
            when (char.uuid) {
                WRITER_CHAR -> this.writerChar = char
                READER_CHAR -> {
                    this.readerChar = char
                    enableNotify(char)
                }
                PRODUCT_CHAR -> {
                    // The product characteristic carries JSON {p, v}.
                    this.productChar = char
                    enableNotify(char)
                }
            }
        }
    }

    override fun didUpdateValue(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        when (characteristic.uuid) {
            READER_CHAR -> {
                // Reader frames are expected to be 64 bytes.
                if (value.size != 64) {
                    // A wrong-sized frame is only logged; it is still queued for readers.
                    Log.w(TAG, "expected 64-byte read, got ${value.size}")
                }
                enqueueRead(value)
            }
            PRODUCT_CHAR -> {
                handleProductCharacteristic(value)
            }
        }
    }

    private fun handleProductCharacteristic(value: ByteArray) {
        if (value.isEmpty()) return
        try {
            val json = JSONObject(String(value, Charsets.UTF_8))
            // Missing keys fall back to an empty product and version "0.0.0". Unparsable JSON is
            // logged, and product info is left unchanged.
            val productString = json.optString("p", "")
            val version = json.optString("v", "0.0.0")
            setProductInfo(productString, version)
        } catch (e: Exception) {
            Log.w(TAG, "bad product JSON", e)
        }
    }

    // Writes at most one MTU-sized window (capped at 320 bytes) and reports how much was sent.
    @Throws(IOException::class)
    override fun write(data: ByteArray): Int {
        val writer = this.writerChar ?: throw IOException("BLE transport not ready")

        val maxHWWFrame = 320 // five 64-byte frames
        // Example: after an MTU of 185 the window is 128, so a 500-byte write sends 128 bytes and
        // returns 128, leaving the caller to send the rest.
        val len = minOf(maxHWWFrame, minOf(maxMTULen, data.size))
        val slice = data.copyOfRange(0, len)
        writeAndWait(slice, writer)
        return slice.size
    }

    fun onMtuChanged(mtu: Int) {
        // Whole 64-byte frames per ATT write (minus the 3-byte ATT header), floored at one.
        val barrier = mtu - 3
        // Example: an MTU of 185 gives 182 / 64 = 2 frames, or 128 bytes. An MTU of 23 gives 0
        // frames, which is raised to 64.
        maxMTULen = maxOf(64, (barrier / 64) * 64)
    }
}
