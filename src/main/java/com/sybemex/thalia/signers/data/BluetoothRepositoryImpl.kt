/*
 * Exposes Bluetooth state and connection actions by wrapping periphery RPCs and a notification
 * bus. state() subscribes to the bus, requests a Bluetooth start, then sends a status snapshot, so
 * one flow carries both the snapshot and later change events. connect, disconnect and forgetDevice
 * each wrap a single RPC and return its outcome as a ThaliaResult. All four RPC handles default to
 * PeripheryHost.
 */
package com.sybemex.thalia.signers.data

import co.touchlab.kermit.Severity
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.onFailure
import com.sybemex.thalia.core.result.onSuccess
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.data.NotificationBus
import com.sybemex.thalia.platform.PeripheryHost
import com.sybemex.thalia.platform.PeripheryRpcs
import com.sybemex.thalia.protobuf.BluetoothStatusRequest
import com.sybemex.thalia.protobuf.BluetoothStartRequest
import com.sybemex.thalia.protobuf.ConnectBluetoothRequest
import com.sybemex.thalia.protobuf.DisconnectBluetoothRequest
import com.sybemex.thalia.signers.domain.BluetoothRepository
import com.sybemex.thalia.signers.domain.models.BluetoothState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

class BluetoothRepositoryImpl(
    private val notificationBus: NotificationBus,
    private val bluetoothStart: PeripheryRpcs.BluetoothStart = PeripheryHost,
    private val bluetoothStatus: PeripheryRpcs.BluetoothStatus = PeripheryHost,
    private val connectBluetooth: PeripheryRpcs.ConnectBluetooth = PeripheryHost,
    private val disconnectBluetooth: PeripheryRpcs.DisconnectBluetooth = PeripheryHost,
) : BluetoothRepository {

    private val logger = thaliaLogger("BluetoothRepository")

    /**
     * Each collector gets its own bus subscription and repeats the start and status calls; the
     * flow stays open afterwards, relaying bus events until the collector cancels.
     */
    override fun state(): Flow<BluetoothState> = channelFlow {
        // Wait until the bus subscription is active, so that state changes
        // caused by the bluetoothStart call below are not missed
        val subscribed = CompletableDeferred<Unit>()
        launch {
            notificationBus.events
                .onSubscription { subscribed.complete(Unit) }
                .mapNotNull { it.bluetoothStateChanged?.toDomain() }
                .collect { send(it) }
        }
        subscribed.await()

        // A failed start is only logged, so the status query below still runs and bus events keep
        // flowing.
        runCatchingCancellable { bluetoothStart.bluetoothStart(BluetoothStartRequest()) }
            .onFailure { logRpcFailure(it, "bluetoothStart") }

        // The snapshot is sent after the start attempt, but bus events may be sent before or after
        // it because the collector runs concurrently.
        runCatchingCancellable { bluetoothStatus.bluetoothStatus(BluetoothStatusRequest()) }
            .onSuccess { send(it.toDomain()) }
            .onFailure { logRpcFailure(it, "bluetoothStatus") }
    }

    override suspend fun connect(identifier: String): ThaliaResult<Unit> =
        runCatchingCancellable {
            connectBluetooth.connectBluetooth(ConnectBluetoothRequest(identifier = identifier))
        }

    override suspend fun disconnect(identifier: String): ThaliaResult<Unit> =
        runCatchingCancellable {
            // Sends the identifier as deviceId; forgetDevice differs only by setting forget to
            // true.
            disconnectBluetooth.disconnectBluetooth(DisconnectBluetoothRequest(deviceId = identifier))
        }

    override suspend fun forgetDevice(identifier: String): ThaliaResult<Unit> =
        runCatchingCancellable {
            disconnectBluetooth.disconnectBluetooth(DisconnectBluetoothRequest(deviceId = identifier, forget = true))
        }

    /**
     * Logs at Warn severity, tagged with the RPC name.
     */
    private fun logRpcFailure(error: ThaliaError, op: String) {
        logger.logFailure(error, op, Severity.Warn)
    }

}
