package com.sybemex.thalia.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import java.io.IOException
import java.util.UUID

/**
 * BLE transport for Trezor devices. Writes go to [RX_CHAR] in fixed
 * [CHUNK_SIZE]-byte packets; notifications on [TX_CHAR] are queued as reads.
 */
class TrezorBLETransport(gatt: BluetoothGatt) :
    VendorTransport(Vendor.TREZOR, gatt) {

    override val inbox: BleInbox = BleByteStream()

    private var rxChar: BluetoothGattCharacteristic? = null
    private var txChar: BluetoothGattCharacteristic? = null

    override fun didDiscoverCharacteristics(gatt: BluetoothGatt) {
        // Without the Trezor service no characteristic is set, and write then throws "not ready".
        val service = gatt.getService(Vendor.TREZOR.serviceUuid) ?: return
        for (ch in service.characteristics) {
            when (ch.uuid) {
                RX_CHAR -> rxChar = ch
                TX_CHAR -> {
                    txChar = ch
                    enableNotify(ch)
                }
            }
        }
    }

    override fun onNotificationsEnabled() {
        // Product info is set only once both characteristics were found; the name falls back when
        // the device reports none.
        if (rxChar == null || txChar == null) return
        setProductInfo(gatt.device.name ?: "Trezor Safe 7", "0.0.0")
    }

    override fun didUpdateValue(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        if (characteristic.uuid != TX_CHAR) return
        // Reads are expected to be exactly CHUNK_SIZE bytes; any other size is
        // only logged and still queued.
        if (value.size != CHUNK_SIZE) {
            Log.w(TAG, "expected $CHUNK_SIZE-byte read, got ${value.size}")
        }
        enqueueRead(value)
    }

    @Throws(IOException::class)
    override fun write(data: ByteArray): Int {
        val rx = rxChar ?: throw IOException("BLE transport not ready")
        // Every packet is exactly CHUNK_SIZE bytes: longer data is cut to the first 244, shorter
        // data is zero-padded.
        val chunk = if (data.size >= CHUNK_SIZE) {
            data.copyOfRange(0, CHUNK_SIZE)
        } else {
            ByteArray(CHUNK_SIZE).also { data.copyInto(it, 0) }
        }

        writeAndWait(chunk, rx)
        // Counts only the caller's bytes sent, never the zero padding.
        return minOf(data.size, CHUNK_SIZE)
    }

    companion object {
        private const val TAG = "TrezorBLE"
        const val CHUNK_SIZE = 244

        val RX_CHAR: UUID = UUID.fromString("8c000002-a59b-4d58-a9ad-073df69fa1b1")
        val TX_CHAR: UUID = UUID.fromString("8c000003-a59b-4d58-a9ad-073df69fa1b1")
    }
}
