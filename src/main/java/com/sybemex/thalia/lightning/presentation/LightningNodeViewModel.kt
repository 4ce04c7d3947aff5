/*
 * Runs a scan-then-connect flow for a Lightning node and exposes its progress as a state flow. The
 * screen sends events through sendEvent into an unbounded queue. One coroutine in viewModelScope
 * handles them in arrival order, finishing each event's suspending repository call before it takes
 * the next. The step moves Scan → Parsing → Confirm → Connecting → Connected, and each handler
 * ignores events that arrive outside its expected step. Navigation requests go out once, through a
 * separate channel.
 */
package com.sybemex.thalia.lightning.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.result.fold
import com.sybemex.thalia.lightning.domain.LightningNodeRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LightningNodeViewModel(
    private val lightningNodeRepo: LightningNodeRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LightningNodeScreenContract.UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Unlimited capacity means trySend cannot fail for lack of space, so events queue up while a
     * handler is suspended in a repository call.
     */
    private val eventQueue = Channel<LightningNodeScreenContract.Events.UiEvents>(Channel.UNLIMITED)

    private val _oneTimeEvents =
        Channel<LightningNodeScreenContract.Events.OneTimeEvents>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each event to exactly one collector and keeps it buffered until
     * something collects it.
     */
    val oneTimeEvents = _oneTimeEvents.receiveAsFlow()

    init {
        viewModelScope.launch {
            // collect waits for handleEvent to return before taking the next event. So a second
            // Scanned that arrives during parsing is handled after the step has become Confirm or
            // Scan, and the step guards then drop or accept it.
            eventQueue.receiveAsFlow().collect(::handleEvent)
        }
    }

    fun sendEvent(event: LightningNodeScreenContract.Events.UiEvents) {
        // The trySend result is ignored; with an unlimited buffer it fails only once the channel
        // is closed.
        eventQueue.trySend(event)
    }

    private suspend fun handleEvent(event: LightningNodeScreenContract.Events.UiEvents) {
        when (event) {
            is LightningNodeScreenContract.Events.UiEvents.Scanned -> {
                   // The guard inside onScanned, not this dispatch, filters out scans that arrive
                   // outside the Scan step.
                   onScanned(event.raw)
            }

            is LightningNodeScreenContract.Events.UiEvents.ConnectConfirmed -> {
                onConnect()
            }

            is LightningNodeScreenContract.Events.UiEvents.Rescan ->
                _uiState.update { LightningNodeScreenContract.UiState() }


            is LightningNodeScreenContract.Events.UiEvents.ErrorDismissed ->
                _uiState.update { it.copy(error = null) }

            is LightningNodeScreenContract.Events.UiEvents.DoneTapped -> onDone()
        }
    }

    private suspend fun onScanned(raw: String) {

        // Only process if we are in the Scan step and raw isn't blank
        if (_uiState.value.step !is LightningNodeScreenContract.UiState.Step.Scan || raw.isBlank()) return

        // Transition to Parsing
        _uiState.update {
            it.copy(
                step = LightningNodeScreenContract.UiState.Step.Parsing,
                error = null
            )
        }

        // Call the repository to parse the connection string
        val result = lightningNodeRepo.parse(raw)

        result.fold(
            onSuccess = { connector ->
                // Transition to Confirm with the parsed data
                _uiState.update {
                    it.copy(
                        step = LightningNodeScreenContract.UiState.Step.Confirm(connector),
                        error = null
                    )
                }
            },
            onFailure = { error ->
                // Distinguish unsupported connectors from invalid ones
                val mappedError = if (error is ThaliaError.Unsupported) {
                    LightningNodeScreenContract.ConnectError.UnsupportedConnector
                } else {
                    LightningNodeScreenContract.ConnectError.InvalidConnector
                }

                // Return to Scan step so the user can try again
                _uiState.update {
                    it.copy(
                        step = LightningNodeScreenContract.UiState.Step.Scan,
                        error = mappedError
                    )
                }
            }
        )
    }

    private suspend fun onConnect() {
        // Only proceed if we are in the Confirm step
        val currentStep = _uiState.value.step
        if (currentStep !is LightningNodeScreenContract.UiState.Step.Confirm) return

        // The connector is captured before the step changes to Connecting, because Connecting
        // carries no connector and a failure must restore Confirm with it.
        val connector = currentStep.connector

        // Transition to Connecting
        _uiState.update {
            it.copy(
                step = LightningNodeScreenContract.UiState.Step.Connecting,
                error = null
            )
        }

        // Attempt to connect to the node
        val result = lightningNodeRepo.connect(connector)

        result.fold(
            onSuccess = { connectedNode ->
                // Success! Transition to Connected
                _uiState.update {
                    it.copy(
                        step = LightningNodeScreenContract.UiState.Step.Connected(connectedNode),
                        error = null
                    )
                }
            },
            onFailure = { _ ->
                // Return to Confirm so they can try again or rescan
                _uiState.update {
                    // The repository error is discarded, so every connect failure shows the same
                    // ConnectionFailed message.
                    it.copy(
                        step = LightningNodeScreenContract.UiState.Step.Confirm(connector),
                        error = LightningNodeScreenContract.ConnectError.ConnectionFailed
                    )
                }
            }
        )
    }

    /**
     * The step guard means DoneTapped does nothing until a node is connected, so no GoBack is
     * emitted earlier.
     */
    private fun onDone() {
        // Only allow the user to exit if the connection was successful
        if (_uiState.value.step !is LightningNodeScreenContract.UiState.Step.Connected) return

        // Ask the screen to navigate back
        _oneTimeEvents.trySend(LightningNodeScreenContract.Events.OneTimeEvents.GoBack)
    }
}
