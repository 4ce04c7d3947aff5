/*
 * Holds the seed-restore screen state and runs every incoming event through one queue, one at a
 * time. UI events go through the reducer, and any effect it returns is handled right away. A
 * SubmitRestore effect starts the repository call. Destination effects are forwarded to the
 * destinations flow. On success the restore emits DerivingAccounts; on failure the status is set
 * to Failed.
 */
package com.sybemex.thalia.onboarding.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.onboarding.domain.SeedRestoreRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SeedRestoreViewModel(private val seedRestore: SeedRestoreRepository) : ViewModel() {
    private val _uiState = MutableStateFlow(SeedRestoreScreenDefaults.initialState())
    val uiState: StateFlow<SeedRestoreScreenContract.UiState> = _uiState.asStateFlow()

    /**
     * The unlimited buffer keeps destinations until they are collected, and receiveAsFlow hands
     * each one to a single collector.
     */
    private val _destinations = Channel<SeedRestoreScreenContract.Events.OneTimeEvents.Destination>(Channel.UNLIMITED)
    val destinations: Flow<SeedRestoreScreenContract.Events.OneTimeEvents.Destination> = _destinations.receiveAsFlow()

    /**
     * Unlimited capacity means trySend in sendEvent never fails for lack of space while the
     * collector is busy.
     */
    private val eventQueue = Channel<SeedRestoreScreenContract.Events>(Channel.UNLIMITED)

    init {
        // Events are handled one at a time, in the order they were sent.
        viewModelScope.launch { eventQueue.receiveAsFlow().collect(::handleEvent) }
    }

    fun sendEvent(event: SeedRestoreScreenContract.Events) {
        // Does not suspend, so the UI can call it directly; the event is handled later by the
        // collector started in init.
        eventQueue.trySend(event)
    }

    private fun handleEvent(event: SeedRestoreScreenContract.Events) {
        when (event) {
            is SeedRestoreScreenContract.Events.UiEvents -> {
                // Events are handled one at a time from the queue, so each reduction starts from
                // the state left by the previous event.
                val result = reduceSeedRestoreUiEvent(_uiState.value, event)
                _uiState.value = result.updatedState
                // The effect runs after the new state is published, so Submitting is already
                // visible when the restore call begins.
                result.oneTimeEvent?.let(::handleOneTimeEvent)
            }

            is SeedRestoreScreenContract.Events.OneTimeEvents -> handleOneTimeEvent(event)
        }
    }

    private fun handleOneTimeEvent(event: SeedRestoreScreenContract.Events.OneTimeEvents) {
        when (event) {
            is SeedRestoreScreenContract.Events.OneTimeEvents.SubmitRestore -> submitRestore(event.mnemonic)
            is SeedRestoreScreenContract.Events.OneTimeEvents.Destination -> _destinations.trySend(event)
        }
    }

    private fun submitRestore(mnemonic: String) {
        // The call runs in its own coroutine, so the queue keeps handling events while replaceSeed
        // suspends.
        viewModelScope.launch {
            when (seedRestore.replaceSeed(mnemonic)) {
                is ThaliaResult.Success ->
                    _destinations.trySend(SeedRestoreScreenContract.Events.OneTimeEvents.Destination.DerivingAccounts)

                is ThaliaResult.Failure -> _uiState.value = reduceRestoreFailed(_uiState.value)
            }
        }
    }
}
