/*
 * Converts Bluetooth protobuf messages into domain BluetoothState values. The status response and
 * the state-changed event both pass their availability and peripherals through one private
 * function, so the two paths always map the same way. Availability selects the state. Only
 * Scanning and Idle carry peripherals, and those are filtered to entries with a known vendor and
 * connection state.
 */
package com.sybemex.thalia.signers.data

import com.sybemex.thalia.protobuf.BluetoothAvailability
import com.sybemex.thalia.protobuf.BluetoothStateChanged
import com.sybemex.thalia.protobuf.BluetoothStatusResponse
import com.sybemex.thalia.protobuf.Peripheral
import com.sybemex.thalia.protobuf.PeripheralVendor
import com.sybemex.thalia.signers.domain.models.BluetoothState
import com.sybemex.thalia.signers.domain.models.HardwareConnectionState
import com.sybemex.thalia.signers.domain.models.HardwarePeripheral
import com.sybemex.thalia.signers.domain.models.HardwareVendor

fun BluetoothStatusResponse.toDomain(): BluetoothState {
    return bluetoothState(availability, peripherals)
}

fun BluetoothStateChanged.toDomain(): BluetoothState {
    return bluetoothState(availability, peripherals)
}

private fun bluetoothState(
    availability: BluetoothAvailability,
    peripherals: List<Peripheral>,
): BluetoothState {
    // Unauthorized and Unavailable discard any peripherals the message carries.
    return when (availability) {
        BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNAUTHORIZED -> BluetoothState.Unauthorized
        // An unspecified availability is treated the same as unavailable.
        BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNAVAILABLE,
        BluetoothAvailability.BLUETOOTH_AVAILABILITY_UNSPECIFIED,
        -> BluetoothState.Unavailable
        BluetoothAvailability.BLUETOOTH_AVAILABILITY_SCANNING -> {
            BluetoothState.Scanning(peripherals.toDomain())
        }
        BluetoothAvailability.BLUETOOTH_AVAILABILITY_IDLE -> {
            BluetoothState.Idle(peripherals.toDomain())
        }
    }
}

// Peripherals with an unknown vendor or connection state are skipped.
fun List<Peripheral>.toDomain(): List<HardwarePeripheral> {
    // Example: of three peripherals, one with vendor UNKNOWN and one with state "idle", only the
    // third survives, giving a one-element list.
    return mapNotNull { peripheral ->
        val vendor = peripheral.vendor.toDomain() ?: return@mapNotNull null
        HardwarePeripheral(
            identifier = peripheral.identifier,
            name = peripheral.name,
            vendor = vendor,
            connectionState = peripheral.connectionState.toDomain() ?: return@mapNotNull null,
        )
    }
}

fun PeripheralVendor.toDomain(): HardwareVendor? {
    return when (this) {
        // Returning null here is what makes the list mapper drop the peripheral.
        PeripheralVendor.PERIPHERAL_VENDOR_UNKNOWN -> null
        PeripheralVendor.PERIPHERAL_VENDOR_BITBOX02 -> HardwareVendor.BitBox02
        PeripheralVendor.PERIPHERAL_VENDOR_TREZOR -> HardwareVendor.Trezor
        PeripheralVendor.PERIPHERAL_VENDOR_LEDGER -> HardwareVendor.Ledger
    }
}

/**
 * Matching is exact and case-sensitive, so "Connected" or " connected" maps to null.
 */
private fun String.toDomain(): HardwareConnectionState? {
    return when (this) {
        "discovered" -> HardwareConnectionState.Discovered
        "connecting" -> HardwareConnectionState.Connecting
        "connected" -> HardwareConnectionState.Connected
        "error" -> HardwareConnectionState.ConnectionFailed
        else -> null
    }
}
