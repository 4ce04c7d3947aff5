/*
 * Builds the starting profile screen state, setting both statuses to Loading to match UiState's
 * own defaults.
 */
package com.sybemex.thalia.profile.presentation

object ProfileScreenDefaults {
    fun initialState(): ProfileScreenContract.UiState = ProfileScreenContract.UiState(
        backup = ProfileScreenContract.BackupStatus.Loading,
        hardwareWallet = ProfileScreenContract.HardwareWalletStatus.Loading,
    )
}
