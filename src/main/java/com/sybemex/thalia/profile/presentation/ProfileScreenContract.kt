/*
 * Defines the profile screen's state and events: a UiState holding two independent statuses, each
 * starting as Loading until it resolves to one of two outcomes, and a single Refresh event the UI
 * can send.
 */
package com.sybemex.thalia.profile.presentation

object ProfileScreenContract {
    data class UiState(
        val backup: BackupStatus = BackupStatus.Loading,
        val hardwareWallet: HardwareWalletStatus = HardwareWalletStatus.Loading,
    )

    sealed interface BackupStatus {
        data object Loading : BackupStatus
        data object BackedUp : BackupStatus
        data object NotBackedUp : BackupStatus
    }

    sealed interface HardwareWalletStatus {
        data object Loading : HardwareWalletStatus
        data object Connected : HardwareWalletStatus
        data object NotConnected : HardwareWalletStatus
    }

    sealed interface Events {
        sealed interface UiEvents : Events {
            data object Refresh : UiEvents
        }
    }
}
