/*
 * Ledger copy overrides only the name and unlock prompts, while every other field keeps the
 * interface default.
 */
package com.sybemex.thalia.signers.presentation

/**
 * Ledger Nano X copy.
 */
internal data object LedgerStrings : PairingDeviceStrings {
    override val displayName = "Ledger Nano X"
    override val awaitingUnlockTitle = "Open the Bitcoin app"
    override val awaitingUnlockHelp = "Unlock your Ledger and open the Bitcoin app, then tap Try again."
}
