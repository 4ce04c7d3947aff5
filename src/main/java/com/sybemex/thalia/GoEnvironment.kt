/*
 * Implements the bindings environment interface. Callers read devices by index: first a
 * replaceable list of plain entries, then the Bluetooth manager's ready transports, each wrapped
 * on demand. Bluetooth calls go to the manager once it is set and do nothing before that. Count,
 * lookup and setAll share the instance lock.
 */
package com.sybemex.thalia

import bindings.GoDeviceInfoInterface
import bindings.GoEnvironmentInterface
import bindings.GoNearbyRadioInterface
import com.sybemex.thalia.ble.BluetoothDeviceInfo

class GoEnvironment : GoEnvironmentInterface {

    private var bluetoothManager: BluetoothManager? = null
    private val devices = mutableListOf<GoDeviceInfoInterface>()

    fun setBluetoothManager(manager: BluetoothManager) {
        bluetoothManager = manager
    }

    @Synchronized
    fun setAll(newDevices: List<GoDeviceInfo>) {
        this.devices.clear()
        this.devices.addAll(newDevices)
    }

    // Plain devices come first, followed by the ready Bluetooth transports.
    @Synchronized
    override fun deviceInfoCount(): Long {
        val bleCount = bluetoothManager?.readyTransports()?.size ?: 0
        return (devices.size + bleCount).toLong()
    }

    @Synchronized
    override fun deviceInfoAt(i: Long): GoDeviceInfoInterface? {
        val idx = i.toInt()
        when {
            idx < devices.size -> return devices[idx]
            else -> {
                // Indices past the plain list map into the transports, so with 2 plain devices
                // index 3 is transport 1. Transports are read again on each call, so a count taken
                // earlier can exceed what is found here, and the lookup then returns null.
                val btIdx = idx - devices.size
                val transports = bluetoothManager?.readyTransports() ?: return null
                val t = transports.getOrNull(btIdx) ?: return null
                return BluetoothDeviceInfo(t)
            }
        }
    }

    override fun bluetoothStart() {
        bluetoothManager?.start()
    }

    override fun bluetoothConnect(identifier: String?) {
        if (identifier == null) return
        bluetoothManager?.connect(identifier)
    }

    override fun bluetoothDisconnect(identifier: String?, forget: Boolean) {
        if (identifier == null) return
        bluetoothManager?.disconnect(identifier, forget)
    }

    override fun nearbyRadio(): GoNearbyRadioInterface? = null

    override fun close() {}
}
