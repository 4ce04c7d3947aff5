package com.sybemex.thalia.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothStatusCodes
import android.os.Build
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Semaphore
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * One BLE peripheral — a single hardware wallet reachable over its
 * vendor-specific GATT service.
 */
abstract class VendorTransport(
    val vendor: Vendor,
    protected var gatt: BluetoothGatt,
) {
    /** Identifier built from the device address and the product name (or the vendor's wire name). */
    fun identifier(): String = "${gatt.device.address}-${productName ?: vendor.wireName()}"

    val deviceAddress: String
        get() = gatt.device.address

    val deviceName: String
        get() = gatt.device.name ?: vendor.name

    /** Product name reported by the device; set by [setProductInfo]. */
    var productName: String? = null
        private set

    /** Firmware version reported by the device; set alongside productName. */
    private var productVersion: String? = null

    /** True once product info has been set via [setProductInfo]. */
    @Volatile var ready: Boolean = false
        private set

    /** Set on teardown; pending and later writes fail once it is set. */
    @Volatile private var teardown: Boolean = false
    @Volatile private var writeError: Exception? = null

    private val writeLock = ReentrantLock()
    private val writeCompleted = Semaphore(0)

    private val descriptorLock = ReentrantLock()
    private val pendingDescriptors = ArrayDeque<Pair<BluetoothGattDescriptor, ByteArray>>()
    private var descriptorWriteInFlight = false

    protected abstract val inbox: BleInbox

    abstract fun didDiscoverCharacteristics(gatt: BluetoothGatt)

    abstract fun didUpdateValue(characteristic: BluetoothGattCharacteristic, value: ByteArray)

    /** Packetize [data] for this vendor's GATT framing. */
    @Throws(IOException::class)
    abstract fun write(data: ByteArray): Int

    /** Blocking read of up to [length] bytes from the inbox. */
    @Throws(IOException::class)
    fun readBlocking(length: Int): ByteArray = inbox.take(length)

    /** Queue bytes for the next [readBlocking]. */
    protected fun enqueueRead(received: ByteArray) {
        inbox.put(received)
    }

    /**
     * Blocking write with write-with-response semantics. Returns only after
     * [notifyDidWrite] has been called for this chunk (by the subclass when the
     * BLE write callback fires), or fails once the transport is torn down.
     */
    @Throws(IOException::class)
    protected fun writeAndWait(chunk: ByteArray, characteristic: BluetoothGattCharacteristic) {
        writeLock.lock()
        try {
            if (teardown) throw IOException("BLE peripheral disconnected")
            // Clears any leftover permit, such as one from a late callback for an earlier chunk,
            // so the acquire below waits for this chunk's own callback.
            writeCompleted.drainPermits()
            // Reset before the write so that an error from an earlier chunk is never reported for
            // this one.
            writeError = null
            characteristic.value = chunk
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            // A rejected write gets no callback, so waiting here would block forever. Fail right
            // away instead.
            if (!gatt.writeCharacteristic(characteristic)) {
                throw IOException("BLE writeCharacteristic rejected")
            }
            try {
                writeCompleted.acquire()
            } catch (e: InterruptedException) {
                // Restore the interrupt flag so callers further up can still see the interruption.
                Thread.currentThread().interrupt()
                throw IOException("write interrupted")
            }
            // tearDown releases a permit to wake this waiter. Checking again here reports that
            // wakeup as a disconnect rather than a successful write.
            if (teardown) throw IOException("BLE peripheral disconnected")
            writeError?.let { throw IOException("BLE write failed: $it") }
        } finally {
            writeLock.unlock()
        }
    }

    /** Called by subclass's onCharacteristicWrite callback. */
    fun notifyDidWrite(error: Exception?) {
        // The error is stored before the release, so the waiter reads it after acquire returns.
        writeError = error
        writeCompleted.release()
    }

    /**
     * Enable notifications AND write the CCC descriptor. Descriptor writes are
     * serialized: multiple enables are queued and flushed one at a time from
     * [onDescriptorWriteComplete]. [onNotificationsEnabled] fires after the LAST
     * descriptor write completes.
     */
    protected fun enableNotify(characteristic: BluetoothGattCharacteristic) {
        gatt.setCharacteristicNotification(characteristic, true)
        // Without a CCC descriptor, notifications are enabled locally only. Nothing is queued, so
        // this characteristic alone never triggers onNotificationsEnabled.
        val descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR) ?: return
        val value = when {
            (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 ->
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0 ->
                BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
            else -> return
        }
        descriptorLock.withLock {
            // Only one descriptor write is kept outstanding. Later enables wait in the queue until
            // onDescriptorWriteComplete sends them.
            if (descriptorWriteInFlight) {
                pendingDescriptors.add(descriptor to value)
            } else {
                descriptorWriteInFlight = true
                writeCccDescriptor(descriptor, value)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun writeCccDescriptor(descriptor: BluetoothGattDescriptor, value: ByteArray) {
        // API 33 and newer pass the value directly. Older releases need it set on the descriptor
        // before the write.
        val accepted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS
        } else {
            descriptor.value = value
            gatt.writeDescriptor(descriptor)
        }
        // A rejected write gets no callback. Move on to the next queued write, or clear the
        // in-flight flag when none is left.
        if (!accepted) {
            val next = pendingDescriptors.removeFirstOrNull()
            if (next != null) {
                writeCccDescriptor(next.first, next.second)
            } else {
                descriptorWriteInFlight = false
            }
        }
    }

    /**
     * Called by the subclass's onDescriptorWrite callback. Either pops the next
     * pending descriptor write, or — once all CCCs are in — clears the in-flight
     * flag and fires [onNotificationsEnabled].
     */
    fun onDescriptorWriteComplete() {
        // After teardown the queue is left as it is and the in-flight flag stays set, so the hook
        // never fires.
        if (teardown) return
        var fire = false
        descriptorLock.withLock {
            val next = pendingDescriptors.removeFirstOrNull()
            if (next != null) {
                writeCccDescriptor(next.first, next.second)
            } else {
                descriptorWriteInFlight = false
            }
            fire = !descriptorWriteInFlight
        }
        // The hook runs after descriptorLock is released, so subclass code does not run while
        // holding it.
        if (fire) onNotificationsEnabled()
    }

    /** Hook fired after every CCC descriptor write completes and the queue is empty. */
    protected open fun onNotificationsEnabled() {}

    fun tearDown() {
        teardown = true
        inbox.close()
        // Wakes a writer blocked in writeAndWait. That writer then sees teardown and throws.
        writeCompleted.release()
    }

    fun isTornDown(): Boolean = teardown

    protected fun setProductInfo(product: String, version: String) {
        productName = product
        productVersion = version
        // ready is written last, after both fields. A thread that reads ready as true through the
        // volatile field also sees the product name and version.
        ready = true
    }

    /** Product string reported in place of a USB product string. */
    fun usbProductString(): String = when (vendor) {
        // Map firmware product names to canonical display names.
        Vendor.BITBOX02 -> when (productName) {
            "bb02p-btconly" -> "BitBox02 Nova BTC-only"
            "bb02p-multi" -> "BitBox02 Nova Multi"
            "bb02p-bl-btconly" -> "BitBox02 Nova BTC-only bl"
            "bb02p-bl-multi" -> "BitBox02 Nova Multi bl"
            else -> productName ?: ""
        }
        // Before setProductInfo runs, productName is null and the vendor name is returned.
        Vendor.TREZOR -> productName ?: "Trezor"
        Vendor.LEDGER -> productName ?: "Ledger"
    }

    /** Per-vendor USB product ID. */
    fun usbProductId(): Int = vendor.productId

    /** "v"-prefixed firmware version, or "v0.0.0" before the version is known. */
    fun usbSerial(): String {
        // For example, "1.2.3" becomes "v1.2.3", and "v2.0" is returned unchanged.
        val v = productVersion ?: return "v0.0.0"
        return if (v.startsWith("v")) v else "v$v"
    }

    companion object {
        /**
         * The standard Bluetooth Client Characteristic Configuration descriptor (0x2902).
         */
        val CCC_DESCRIPTOR: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
