/*
 * Mirrors the repository's Bluetooth state into a UI state flow and forwards connect, disconnect
 * and forget requests for a peripheral to the repository. The init block collects the repository
 * state in viewModelScope for the life of the view model, and each emission replaces the whole UI
 * state. The action methods each launch their own coroutine and only log failures, so any visible
 * change reaches the UI solely through that state collection.
 */
package com.sybemex.thalia.signers.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.signers.domain.BluetoothRepository
import com.sybemex.thalia.signers.domain.models.BluetoothState
import com.sybemex.thalia.signers.domain.models.HardwarePeripheral
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HardwareWalletPairViewModel(
    private val bluetoothRepository: BluetoothRepository,
) : ViewModel() {
    private val logger: Logger = thaliaLogger("HardwareWalletPairViewModel")
    /**
     * Starts as Unavailable and stays there until the repository's first emission arrives.
     */
    private val _state =
        MutableStateFlow(
            HardwareWalletPairUiState(bluetooth = BluetoothState.Unavailable),
        )
    val state: StateFlow<HardwareWalletPairUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            bluetoothRepository.state().collect {
                // Builds a new state from the emitted value alone instead of copying the previous
                // state.
                _state.value =
                    HardwareWalletPairUiState(
                        bluetooth = it,
                    )
            }
        }
    }

    fun connect(peripheral: HardwarePeripheral) {
        viewModelScope.launch {
            // Only the peripheral's identifier is passed on, and a failure is logged under
            // "connect" without being reflected in state.
            when (val result = bluetoothRepository.connect(peripheral.identifier)) {
                is ThaliaResult.Success -> Unit
                is ThaliaResult.Failure -> logger.logFailure(result.error, "connect")
            }
        }
    }

    fun disconnect(peripheral: HardwarePeripheral) {
        viewModelScope.launch {
            // Failures are logged under "disconnect" and leave state untouched.
            when (val result = bluetoothRepository.disconnect(peripheral.identifier)) {
                is ThaliaResult.Success -> Unit
                is ThaliaResult.Failure -> logger.logFailure(result.error, "disconnect")
            }
        }
    }

    fun forgetDevice(peripheral: HardwarePeripheral) {
        viewModelScope.launch {
            // Failures are logged under "forgetDevice" and leave state untouched.
            when (val result = bluetoothRepository.forgetDevice(peripheral.identifier)) {
                is ThaliaResult.Success -> Unit
                is ThaliaResult.Failure -> logger.logFailure(result.error, "forgetDevice")
            }
        }
    }
}
