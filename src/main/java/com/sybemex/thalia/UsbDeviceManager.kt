package com.sybemex.thalia

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.core.content.ContextCompat
import backend.Backend
import com.sybemex.thalia.ble.Vendor
import com.sybemex.thalia.core.logging.thaliaLogger

/**
 * Finds hardware signers attached over USB, asks for permission to use them and hands the
 * permitted ones to the Go backend ([GoEnvironment.setAll], then [Backend.usbUpdate]).
 */
class UsbDeviceManager(
    private val activity: Activity,
    private val goViewModel: GoViewModel,
) {

    private val usbManager = activity.getSystemService(Context.USB_SERVICE) as UsbManager
    private val logger = thaliaLogger("UsbDeviceManager")

    // Devices already asked for permission, so a refusal is not asked again on every resume.
    private val askedDevices = mutableSetOf<String>()
    private var monitoring = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = handleUsbIntent(intent)
    }

    /** Asks permission for signers not yet permitted and publishes the permitted ones. */
    fun refreshConnectedDevice() {
        signers().filter { !usbManager.hasPermission(it) && askedDevices.add(it.deviceName) }
            .forEach { requestPermission(it) }
        publish()
    }

    fun startMonitoring() {
        if (monitoring) return
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        ContextCompat.registerReceiver(activity, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
        monitoring = true
    }

    fun stopMonitoring() {
        if (!monitoring) return
        activity.unregisterReceiver(receiver)
        monitoring = false
    }

    /** Attach, detach and permission results (the last come back to MainActivity as its intent). */
    fun handleUsbIntent(intent: Intent?) {
        when (intent?.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> refreshConnectedDevice()
            UsbManager.ACTION_USB_DEVICE_DETACHED, ACTION_USB_PERMISSION -> publish()
        }
    }

    private fun signers(): List<UsbDevice> = usbManager.deviceList.values.filter { device ->
        Vendor.entries.any { it.vendorId == device.vendorId && it.productId == device.productId }
    }

    private fun requestPermission(device: UsbDevice) {
        val intent = Intent(activity, activity::class.java).setAction(ACTION_USB_PERMISSION)
        // Mutable: the system adds the device and the grant to the intent.
        val pending = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE)
        usbManager.requestPermission(device, pending)
    }

    // One entry per HID interface of each permitted signer.
    private fun publish() {
        val devices = signers().filter { usbManager.hasPermission(it) }.flatMap { device ->
            (0 until device.interfaceCount).map { device.getInterface(it) }
                .filter { it.interfaceClass == UsbConstants.USB_CLASS_HID }
                .map { GoDeviceInfo(usbManager, device, it) }
        }
        logger.d { "usb signers: ${devices.size}" }
        goViewModel.goEnvironment.setAll(devices)
        Backend.usbUpdate()
    }

    private companion object {
        const val ACTION_USB_PERMISSION = "com.sybemex.thalia.USB_PERMISSION"
    }
}
