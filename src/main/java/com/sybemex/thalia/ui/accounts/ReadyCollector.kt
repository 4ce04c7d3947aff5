package com.sybemex.thalia.ui.accounts

import com.sybemex.thalia.protobuf.SigningDeviceType
import com.sybemex.thalia.signers.domain.models.DevicePairingState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for [DevicePairingState.Ready] emissions; passes the paired device's id and type
 * to [onReady].
 */
private class ReadyCollector(
    private val onReady: (deviceId: String?, deviceType: SigningDeviceType) -> Unit
) : FlowCollector<DevicePairingState.Ready> {

    override suspend fun emit(value: DevicePairingState.Ready) {
        // deviceId may be null and is passed through unchanged. onReady runs once per Ready
        // emission, on the collecting coroutine.
        onReady(value.device.deviceId, value.deviceType)
    }
}
