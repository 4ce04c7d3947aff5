package com.sybemex.thalia.signers.domain.models

/**
 * Connection lifecycle of a [HardwarePeripheral].
 */
public enum class HardwareConnectionState {
    /** Discovered but no live connection yet. */
    Discovered,

    /** Connect in flight — the peripheral link is being established. */
    Connecting,

    /** The peripheral link is established. */
    Connected,

    /** The most recent connect attempt failed. */
    ConnectionFailed,
}
