/*
 * Exposes the backend's periphery and Bluetooth calls as suspend functions. Every method follows
 * the same steps: it encodes the request to bytes and hands the backend a DeferredCallback
 * wrapping a fresh CompletableDeferred. It then suspends until that deferred holds the reply bytes
 * and decodes them into the matching response type. No state is shared between calls, because each
 * call creates its own deferred.
 */
package com.sybemex.thalia.platform

import backend.Backend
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
import kotlinx.coroutines.CompletableDeferred

object PeripheryHost : PeripheryHostApi {
  override suspend fun peripheralStatus(request: PeripheralStatusRequest): PeripheralStatusResponse {
    val requestData = request.encode()
    // A new deferred for each call keeps concurrent requests from seeing each other's replies.
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    // The backend call starts before awaiting, so a reply that arrives immediately is kept by the
    // deferred until await reads it.
    Backend.peripheryPeripheralStatus(requestData, cb)
    // Suspends until the deferred completes. If it completes exceptionally, await rethrows that
    // exception here and no decoding happens.
    val resultData = deferred.await()
    return PeripheralStatusResponse().adapter.decode(resultData)
  }
  override suspend fun bluetoothStatus(request: BluetoothStatusRequest): BluetoothStatusResponse {
    val requestData = request.encode()
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    Backend.peripheryBluetoothStatus(requestData, cb)
    val resultData = deferred.await()
    return BluetoothStatusResponse().adapter.decode(resultData)
  }
  override suspend fun bluetoothStart(request: BluetoothStartRequest): BluetoothStartResponse {
    val requestData = request.encode()
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    Backend.peripheryBluetoothStart(requestData, cb)
    val resultData = deferred.await()
    return BluetoothStartResponse().adapter.decode(resultData)
  }
  override suspend fun connectBluetooth(request: ConnectBluetoothRequest): ConnectBluetoothResponse {
    val requestData = request.encode()
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    Backend.peripheryConnectBluetooth(requestData, cb)
    val resultData = deferred.await()
    return ConnectBluetoothResponse().adapter.decode(resultData)
  }
  /**
   * Uses the same encode, call, await and decode sequence as the methods above; only the backend
   * entry point and the response type differ.
   */
  override suspend fun disconnectBluetooth(request: DisconnectBluetoothRequest): DisconnectBluetoothResponse {
    val requestData = request.encode()
    val deferred = CompletableDeferred<ByteArray>()
    val cb = DeferredCallback(deferred)
    Backend.peripheryDisconnectBluetooth(requestData, cb)
    val resultData = deferred.await()
    return DisconnectBluetoothResponse().adapter.decode(resultData)
  }
}
