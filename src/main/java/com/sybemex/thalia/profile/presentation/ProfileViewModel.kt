/*
 * Keeps the profile screen's UiState in one StateFlow that two sources write to. One is a
 * collector, started when the view model is built, that tracks the hardware signer connection. The
 * other is a Refresh event, which asks for the seed backup status once per event. Both write
 * through update with copy and each changes only its own field, so neither overwrites the other's
 * result.
 */
package com.sybemex.thalia.profile.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.core.domain.SeedStatusRepository
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.profile.presentation.ProfileScreenContract.BackupStatus
import com.sybemex.thalia.profile.presentation.ProfileScreenContract.HardwareWalletStatus
import com.sybemex.thalia.signers.domain.HardwareWalletConnectionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Profile tab state: whether the seed has a backup and whether a hardware signer is connected.
 */
class ProfileViewModel(
    private val seedStatus: SeedStatusRepository,
    private val hardwareWallet: HardwareWalletConnectionRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(ProfileScreenDefaults.initialState())
    val uiState: StateFlow<ProfileScreenContract.UiState> = _uiState.asStateFlow()

    /**
     * The collection lasts as long as viewModelScope, so the hardware row follows every connection
     * change until the view model is cleared.
     */
    init {
        viewModelScope.launch {
            hardwareWallet.isConnected().collect { connected ->
                val status = if (connected) HardwareWalletStatus.Connected else HardwareWalletStatus.NotConnected
                _uiState.update { it.copy(hardwareWallet = status) }
            }
        }
    }

    fun sendEvent(event: ProfileScreenContract.Events.UiEvents) {
        when (event) {
            // Each Refresh starts its own coroutine, and if two overlap, whichever finishes last
            // sets the backup row.
            ProfileScreenContract.Events.UiEvents.Refresh -> viewModelScope.launch { refreshBackup() }
        }
    }

    // A failed status call leaves the backup row as it was.
    private suspend fun refreshBackup() {
        val result = seedStatus.isSeedBackedUp()
        if (result !is ThaliaResult.Success) return
        val status = if (result.value) BackupStatus.BackedUp else BackupStatus.NotBackedUp
        _uiState.update { it.copy(backup = status) }
    }
}
