/*
 * Exposes the app-lock settings as screen state and passes user changes to the repository. uiState
 * combines repository.settings with a locally held biometric-availability flag, and its first
 * value comes from repository.snapshot(). Events enter an unbounded channel through sendEvent. A
 * single coroutine started in init handles them in the order they were sent.
 */
package com.sybemex.thalia.ui.security

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.security.domain.AppLockRepository
import com.sybemex.thalia.ui.security.SecuritySettingsContract.Events.UiEvents
import com.sybemex.thalia.ui.security.SecuritySettingsContract.UiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SecuritySettingsViewModel(
    private val repository: AppLockRepository,
) : ViewModel() {

    /**
     * This value is not persisted and stays false until the UI sends
     * BiometricAvailabilityResolved.
     */
    private val biometricAvailable = MutableStateFlow(false)

    val uiState: StateFlow<UiState> =
        combine(repository.settings, biometricAvailable) { settings, available ->
            UiState(
                enabled = settings.enabled,
                biometricEnabled = settings.biometricEnabled,
                timeoutSeconds = settings.timeoutSeconds,
                biometricAvailable = available,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS),
            repository.snapshot().let {
                // The initial state always reports biometrics as unavailable, because no
                // availability event has been handled yet.
                UiState(
                    enabled = it.enabled,
                    biometricEnabled = it.biometricEnabled,
                    timeoutSeconds = it.timeoutSeconds,
                    biometricAvailable = false,
                )
            },
        )

    private val eventQueue = Channel<UiEvents>(Channel.UNLIMITED)

    fun sendEvent(event: UiEvents) {
        // The channel has UNLIMITED capacity, so trySend never fails for lack of space and
        // sendEvent can be called from non-suspending UI code.
        eventQueue.trySend(event)
    }

    init {
        viewModelScope.launch {
            eventQueue.receiveAsFlow().collect { event -> handleEvent(event) }
        }
    }

    private suspend fun handleEvent(event: UiEvents) {
        when (event) {
            is UiEvents.DisableLock -> repository.disable()
            is UiEvents.SetBiometric -> repository.setBiometricEnabled(event.enabled)
            is UiEvents.SetTimeout -> repository.setTimeoutSeconds(event.seconds)
            is UiEvents.BiometricAvailabilityResolved -> biometricAvailable.value = event.available
        }
    }

    private companion object {
        /**
         * The upstream flow stays collected for 5 seconds after the last subscriber leaves.
         */
        const val STOP_TIMEOUT_MS = 5_000L
    }
}
