package com.sybemex.thalia.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.IOException
import java.util.UUID

class LedgerBLETransport(gatt: BluetoothGatt) : VendorTransport(Vendor.LEDGER, gatt) {
    private var writeCharRef: BluetoothGattCharacteristic? = null
    private var notifyChar: BluetoothGattCharacteristic? = null

    // Chunk size used until the negotiated MTU is known.
    private var mtu = 153

    override val inbox = BleMessageQueue()
    private val stallTimer = Handler(Looper.getMainLooper())
    private val assembler = LedgerResponseAssembler(
        ::enqueueRead,
        { reason ->
            Log.w(TAG, "dropping response: $reason")
            // Queuing the failure turns a parked read into an IOException instead of an endless
            // wait.
            inbox.fail("BLE response corrupted: $reason")
        },
    )

    companion object {
        private const val TAG = "LedgerBLE"
        val NOTIFY_CHAR: UUID = UUID.fromString("13d63400-2c97-0004-0001-4c6564676572")
        val WRITE_CHAR: UUID = UUID.fromString("13d63400-2c97-0004-0002-4c6564676572")

        // How long a partially received response may stall before it is
        // abandoned.
        private const val RESPONSE_STALL_TIMEOUT_MS = 5_000L
    }

    override fun didDiscoverCharacteristics(gatt: BluetoothGatt) {
        val service = gatt.getService(Vendor.LEDGER.serviceUuid) ?: return
        for (char in service.characteristics) {
            when (char.uuid) {
                WRITE_CHAR -> this.writeCharRef = char
                NOTIFY_CHAR -> {
                    this.notifyChar = char
                    enableNotify(char)
                }
            }
        }
    }

    /**
     * If either characteristic was not found, product info is never set.
     */
    override fun onNotificationsEnabled() {
        // Once both characteristics are set up and notify is ready, the
        // connection is ready. Use a product string from the device name.
        if (writeCharRef != null && notifyChar != null) {
            // A null device name falls back to a fixed string, and the version is unknown, so it
            // is "0.0.0".
            val deviceName = gatt.device.name ?: "Ledger Nano X"
            setProductInfo(deviceName, "0.0.0")
        }
    }

    override fun didUpdateValue(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        if (characteristic.uuid != NOTIFY_CHAR) {
            return
        }

        // The stall check runs on the main looper, so both paths lock the assembler.
        synchronized(assembler) {
            assembler.ingest(value)
            // Only watch for a stall while a response is arriving.
            if (assembler.isReceiving) {
                // Each chunk posts its own check carrying the count at that moment. Earlier checks
                // are never cancelled.
                armStallCheck(assembler.chunksSeen)
            }
        }
    }

    // A response whose remaining fragments never arrive would park its reader;
    // abandon it if no further chunk arrived within the timeout.
    private fun armStallCheck(chunksSeen: Long) {
        stallTimer.postDelayed({
            synchronized(assembler) {
                assembler.abandonIfStalled(chunksSeen)
            }
        }, RESPONSE_STALL_TIMEOUT_MS)
    }

    @Throws(IOException::class)
    override fun write(data: ByteArray): Int {
        val writeC = this.writeCharRef ?: throw IOException("BLE transport not ready")
        sendAPDU(data, writeC)
        // sendAPDU either writes every chunk or throws, so the full length is reported.
        return data.size
    }

    @Throws(IOException::class)
    private fun sendAPDU(apdu: ByteArray, characteristic: BluetoothGattCharacteristic) {
        for (chunk in LedgerBleFraming.chunks(apdu, mtu)) {
            writeAndWait(chunk, characteristic)
        }
    }

    fun onMtuChanged(mtu: Int) {
        // The 3-byte ATT header is subtracted and the result is floored at 20. For example, MTU
        // 185 gives 182, and MTU 23 gives 20.
        this.mtu = maxOf(20, mtu - 3)
    }
}
