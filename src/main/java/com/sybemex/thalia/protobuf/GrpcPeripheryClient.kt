/*
 * Implements PeripheryClient by mapping five Periphery RPCs onto unary GrpcCalls from the shared
 * GrpcClient: peripheral status, Bluetooth status, Bluetooth start, Bluetooth connect and
 * Bluetooth disconnect. Each method only pairs its path with the adapters of its request and
 * response messages, and the call is returned unsent. Nothing here enforces an order such as
 * starting Bluetooth before connecting, which is left to the caller and the server.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

public class GrpcPeripheryClient(
    private val client: GrpcClient,
) : PeripheryClient {
    override fun PeripheralStatus(): GrpcCall<PeripheralStatusRequest, PeripheralStatusResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Periphery/PeripheralStatus",
        requestAdapter = PeripheralStatusRequest.ADAPTER,
        responseAdapter = PeripheralStatusResponse.ADAPTER
    ))

    override fun BluetoothStatus(): GrpcCall<BluetoothStatusRequest, BluetoothStatusResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Periphery/BluetoothStatus",
        requestAdapter = BluetoothStatusRequest.ADAPTER,
        responseAdapter = BluetoothStatusResponse.ADAPTER
    ))

    override fun BluetoothStart(): GrpcCall<BluetoothStartRequest, BluetoothStartResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Periphery/BluetoothStart",
        requestAdapter = BluetoothStartRequest.ADAPTER,
        responseAdapter = BluetoothStartResponse.ADAPTER
    ))

    /**
     * ConnectBluetooth and DisconnectBluetooth are separate calls with their own message types,
     * and this class keeps no connection state between them.
     */
    override fun ConnectBluetooth(): GrpcCall<ConnectBluetoothRequest, ConnectBluetoothResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Periphery/ConnectBluetooth",
        requestAdapter = ConnectBluetoothRequest.ADAPTER,
        responseAdapter = ConnectBluetoothResponse.ADAPTER
    ))

    override fun DisconnectBluetooth():
            GrpcCall<DisconnectBluetoothRequest, DisconnectBluetoothResponse> =
            client.newCall(GrpcMethod(
        path = "/thalia.protobuf.Periphery/DisconnectBluetooth",
        requestAdapter = DisconnectBluetoothRequest.ADAPTER,
        responseAdapter = DisconnectBluetoothResponse.ADAPTER
    ))
}
