/*
 * Declares gRPC calls for starting, querying, connecting and disconnecting Bluetooth and for
 * reading peripheral status, each typed by its own request and response message.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface PeripheryClient : Service {
  fun BluetoothStart(): GrpcCall<BluetoothStartRequest, BluetoothStartResponse>

  fun BluetoothStatus(): GrpcCall<BluetoothStatusRequest, BluetoothStatusResponse>

  fun ConnectBluetooth(): GrpcCall<ConnectBluetoothRequest, ConnectBluetoothResponse>

  fun DisconnectBluetooth(): GrpcCall<DisconnectBluetoothRequest, DisconnectBluetoothResponse>

  fun PeripheralStatus(): GrpcCall<PeripheralStatusRequest, PeripheralStatusResponse>
}
