/*
 * Turns the repository's Bluetooth state into discovery screen state and passes connect taps on to
 * the repository. uiState maps each BluetoothState to a UiState and hides peripherals that are
 * already connected. Events from sendEvent go into an unbounded channel that one coroutine,
 * started in init, drains in order.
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
import com.sybemex.thalia.signers.domain.models.HardwareConnectionState
import com.sybemex.thalia.signers.domain.models.HardwarePeripheral
import com.sybemex.thalia.signers.presentation.BluetoothDiscoveryScreenContract.UiEvents
import com.sybemex.thalia.signers.presentation.BluetoothDiscoveryScreenContract.UiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BluetoothDiscoveryViewModel(
    private val bluetoothRepository: BluetoothRepository,
) : ViewModel() {
    private val logger: Logger = thaliaLogger("BluetoothDiscoveryViewModel")

    val uiState: StateFlow<UiState> =
        bluetoothRepository.state()
            .map { it.toUiState() }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = UiState.Idle(emptyList()),
            )

    /**
     * With an unbounded buffer, trySend never fails for lack of space.
     */
    private val eventQueue = Channel<UiEvents>(Channel.UNLIMITED)

    init {
        // There is only one collector, so events run one at a time and a slow connect holds back
        // later taps.
        viewModelScope.launch {
            eventQueue.receiveAsFlow().collect { handleEvent(it) }
        }
    }

    fun sendEvent(event: UiEvents) {
        // This does not suspend, so UI callbacks can call it directly.
        eventQueue.trySend(event)
    }

    private suspend fun handleEvent(event: UiEvents) {
        when (event) {
            is UiEvents.ConnectTapped -> connect(event)
        }
    }

    private suspend fun connect(event: UiEvents.ConnectTapped) {
        // A failure is only logged. Success does nothing here.
        when (val result = bluetoothRepository.connect(event.identifier)) {
            is ThaliaResult.Success -> Unit
            is ThaliaResult.Failure -> logger.logFailure(result.error, "connect")
        }
    }

    private fun BluetoothState.toUiState(): UiState =
        when (this) {
            is BluetoothState.Scanning -> UiState.Scanning(peripherals.unconnected())
            is BluetoothState.Idle -> UiState.Idle(peripherals.unconnected())
            // These states show an empty idle list, the same as the initial value.
            BluetoothState.Unauthorized,
            BluetoothState.Unavailable,
            -> UiState.Idle(emptyList())
        }

    /**
     * Keeps every peripheral whose state is anything other than Connected.
     */
    private fun List<HardwarePeripheral>.unconnected(): List<HardwarePeripheral> =
        filter { it.connectionState != HardwareConnectionState.Connected }
}
