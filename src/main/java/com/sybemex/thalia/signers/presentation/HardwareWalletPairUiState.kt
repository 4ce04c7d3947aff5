/*
 * Pairing screen state that holds only the current Bluetooth state.
 */
package com.sybemex.thalia.signers.presentation

import com.sybemex.thalia.signers.domain.models.BluetoothState

data class HardwareWalletPairUiState(
    val bluetooth: BluetoothState,
)
