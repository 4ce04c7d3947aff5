package com.sybemex.thalia.signers.domain.models

/**
 * Presentation-ready snapshot of a discovered hardware-wallet peripheral.
 */
public data class HardwarePeripheral(
    val identifier: String,
    val name: String,
    val vendor: HardwareVendor,
    val connectionState: HardwareConnectionState,
)
