/*
 * Collects pairing states into two Compose state holders and resets them according to which state
 * arrives; emit only writes the holders and never reads them.
 */
package com.sybemex.thalia.signers.presentation.ui.composables

import androidx.compose.runtime.MutableState

import com.sybemex.thalia.signers.domain.models.DevicePairingState

import kotlinx.coroutines.flow.FlowCollector

// Clears the selected device and the code-submission flag as the pairing state moves on.
private class PairingStateCollector(
    private val selectedDeviceId: MutableState<String?>,
    private val isSubmittingCode: MutableState<Boolean>
) : FlowCollector<DevicePairingState> {
    override suspend fun emit(value: DevicePairingState) {
        when (value) {
            is DevicePairingState.AwaitingPairingCode -> {
                // Once a pairing code is awaited, the device choice has been used up, but the
                // submitting flag keeps its value.
                selectedDeviceId.value = null
            }
            is DevicePairingState.SelectingDevice -> {
                // Back at device selection, a pending code submission is cleared while the chosen
                // id is kept.
                isSubmittingCode.value = false
            }
            // Every remaining state resets both holders to false and null.
            DevicePairingState.AwaitingDevice,
            is DevicePairingState.Initializing,
            is DevicePairingState.ChannelHashConfirm,
            is DevicePairingState.AwaitingUnlock,
            is DevicePairingState.Ready,
            is DevicePairingState.WrongDevice,
            is DevicePairingState.Error -> {
                isSubmittingCode.value = false
                selectedDeviceId.value = null
            }
        }
    }
}
