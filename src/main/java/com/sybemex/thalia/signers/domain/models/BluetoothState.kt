/*
 * Four Bluetooth states: only Idle and Scanning carry a HardwarePeripheral list, and the other two
 * carry no data.
 */
package com.sybemex.thalia.signers.domain.models

sealed interface BluetoothState {
    data class Idle(val peripherals: List<HardwarePeripheral>): BluetoothState
    data class Scanning(val peripherals: List<HardwarePeripheral>): BluetoothState
    data object Unavailable: BluetoothState
    data object Unauthorized: BluetoothState
}
