package com.sybemex.thalia.signers.domain.models

/**
 * The hardware-wallet vendor a discovered peripheral belongs to.
 */
public enum class HardwareVendor {
    /**
     * Declaration order fixes each entry's ordinal and compareTo order, so reordering changes
     * both.
     */
    BitBox02,
    Ledger,
    Trezor,
}
