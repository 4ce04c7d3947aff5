/*
 * Declares the peripheral RPCs as five separate single-method interfaces, covering Bluetooth
 * start, connect, status and disconnect plus an overall peripheral status. Each method takes one
 * generated protobuf request and suspends until its matching response is ready. Because every RPC
 * is its own interface, an implementer can take on any subset, the same way SeedHostApi combines
 * the seed RPC interfaces.
 */
package com.sybemex.thalia.platform

import com.sybemex.thalia.protobuf.BluetoothStartRequest
import com.sybemex.thalia.protobuf.BluetoothStartResponse
import com.sybemex.thalia.protobuf.BluetoothStatusRequest
import com.sybemex.thalia.protobuf.BluetoothStatusResponse
import com.sybemex.thalia.protobuf.ConnectBluetoothRequest
import com.sybemex.thalia.protobuf.ConnectBluetoothResponse
import com.sybemex.thalia.protobuf.DisconnectBluetoothRequest
import com.sybemex.thalia.protobuf.DisconnectBluetoothResponse
import com.sybemex.thalia.protobuf.PeripheralStatusRequest
import com.sybemex.thalia.protobuf.PeripheralStatusResponse

/** Periphery RPCs. */
object PeripheryRpcs {

    /**
     * Suspending, so an implementation may wait on an asynchronous backend reply without blocking
     * the calling thread.
     */
    interface BluetoothStart {
        suspend fun bluetoothStart(request: BluetoothStartRequest): BluetoothStartResponse
    }

    interface ConnectBluetooth {
        suspend fun connectBluetooth(request: ConnectBluetoothRequest): ConnectBluetoothResponse
    }

    interface BluetoothStatus {
        suspend fun bluetoothStatus(request: BluetoothStatusRequest): BluetoothStatusResponse
    }

    interface PeripheralStatus {
        suspend fun peripheralStatus(request: PeripheralStatusRequest): PeripheralStatusResponse
    }

    interface DisconnectBluetooth {
        suspend fun disconnectBluetooth(request: DisconnectBluetoothRequest): DisconnectBluetoothResponse
    }
}
