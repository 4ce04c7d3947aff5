package com.sybemex.thalia.signers.presentation

import com.sybemex.thalia.signers.domain.models.HardwarePeripheral

/** Models for the Bluetooth discovery feature. */
public object BluetoothDiscoveryScreenContract {
    public sealed interface UiState {
        /**
         * Both states carry the list, so discovered peripherals stay shown after scanning stops.
         */
        public val peripherals: List<HardwarePeripheral>

        /** A scan is in flight. */
        public data class Scanning(override val peripherals: List<HardwarePeripheral>) : UiState

        /** Scanning has stopped (or was never started). */
        public data class Idle(override val peripherals: List<HardwarePeripheral>) : UiState
    }

    public sealed interface UiEvents {
        /**
         * Carries the tapped peripheral's HardwarePeripheral.identifier.
         */
        public data class ConnectTapped(val identifier: String) : UiEvents
    }
}
