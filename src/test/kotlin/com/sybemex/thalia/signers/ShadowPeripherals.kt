/*
 * Fakes a Ledger Nano X over Bluetooth LE and a BitBox02 over USB by feeding Robolectric's
 * shadows. advertiseLedger hands one scan result to whatever LE scan callbacks are registered at
 * that moment, so a scan must already be running. acceptLedgerConnection then adds the Ledger's
 * GATT service to each GATT connection the app has opened to the device and reports it connected,
 * so it must follow the app's connect call. bitBox02OnUsb builds a UsbDevice through hidden
 * platform constructors found by reflection.
 */
package com.sybemex.thalia.signers

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.os.Looper
import android.os.Parcelable
import com.sybemex.thalia.ble.LedgerBLETransport
import com.sybemex.thalia.ble.Vendor
import com.sybemex.thalia.ble.VendorTransport
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.robolectric.Shadows.shadowOf

/** Signing devices under Robolectric's Bluetooth and USB shadows. */
object ShadowPeripherals {
    const val LEDGER_MAC = "C1:5E:00:00:00:01"

    /** A Ledger Nano X advertising its service to every scan the app runs. */
    fun advertiseLedger() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(LEDGER_MAC)
        shadowOf(device).setName("Nano X 1A2B")
        val uuid = Vendor.LEDGER.serviceUuid
        // Writing the least significant half first in little-endian order gives the UUID's 16
        // bytes reversed, which is the byte order advertising data carries.
        val le = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits).array()
        // Advertising data: the complete list of 128-bit service UUIDs.
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, byteArrayOf(17, 0x07) + le) as ScanRecord
        // The signal strength is -50 and the timestamp is 0.
        val result = ScanResult(device, record, -50, 0)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
        }
    }

    /** The Ledger accepts the connection the app opened and offers its GATT service. */
    fun acceptLedgerConnection() {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(LEDGER_MAC)
        val service = BluetoothGattService(Vendor.LEDGER.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(
            BluetoothGattCharacteristic(LedgerBLETransport.WRITE_CHAR, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE),
        )
        service.addCharacteristic(
            BluetoothGattCharacteristic(LedgerBLETransport.NOTIFY_CHAR, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
                addDescriptor(BluetoothGattDescriptor(VendorTransport.CCC_DESCRIPTOR, BluetoothGattDescriptor.PERMISSION_WRITE))
            },
        )
        // Only GATT connections already opened to the device get the service.
        shadowOf(device).bluetoothGatts.forEach { shadowOf(it).addDiscoverableService(service) }
        // Reporting a successful connection is what prompts the app to go on with the GATT
        // exchange.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // MTU exchange and service discovery are posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A BitBox02 on USB with one HID interface. */
    fun bitBox02OnUsb(): UsbDevice {
        // Hidden constructor arguments: id 0, alternate setting 0, name HID, the HID class,
        // subclass 0 and protocol 0.
        val hid = UsbInterface::class.java
            .getConstructor(Int::class.java, Int::class.java, String::class.java, Int::class.java, Int::class.java, Int::class.java)
            .newInstance(0, 0, "HID", UsbConstants.USB_CLASS_HID, 0, 0)
        // Hidden constructor arguments: configuration id 1, a name, attributes 0 and max power
        // 100.
        val config = UsbConfiguration::class.java
            .getConstructor(Int::class.java, String::class.java, Int::class.java, Int::class.java)
            .newInstance(1, "default", 0, 100)
        UsbConfiguration::class.java.getMethod("setInterfaces", Array<Parcelable>::class.java).invoke(config, arrayOf<Parcelable>(hid))
        // The builder is picked as the only constructor with 16 parameters. The path is the one
        // the test expects the app to report, with "-0" added.
        val builder = Class.forName("android.hardware.usb.UsbDevice\$Builder").constructors.single { it.parameterCount == 16 }.newInstance(
            "/dev/bus/usb/001/004", Vendor.BITBOX02.vendorId, Vendor.BITBOX02.productId, 0, 0, 0,
            "Shift Crypto AG", "BitBox02", "1.0", arrayOf(config), "", false, false, false, false, false,
        )
        // The serial number is read through the system's reader, here one that answers itself.
        val readerType = Class.forName("android.hardware.usb.IUsbSerialReader")
        // The proxy answers getSerial with "0001" and returns null for any other method.
        val reader = Proxy.newProxyInstance(readerType.classLoader, arrayOf(readerType)) { _, method, _ ->
            if (method.name == "getSerial") "0001" else null
        }
        return builder.javaClass.getMethod("build", readerType).invoke(builder, reader) as UsbDevice
    }
}
