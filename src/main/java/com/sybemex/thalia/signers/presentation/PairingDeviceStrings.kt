package com.sybemex.thalia.signers.presentation

import androidx.compose.ui.text.input.KeyboardType

/**
 * Device-specific copy and configuration for the hardware-signer pairing UI. Every field except
 * [displayName] has a generic default.
 */
interface PairingDeviceStrings {
    /** Short device name. */
    val displayName: String

    /** The device model name. Defaults to [displayName]. */
    val modelName: String? get() = displayName

    /**
     * These defaults serve every device that does not override them, so the text must stay
     * device-neutral.
     */
    val genericAttachTitle: String get() = "Plug in your hardware signer"
    val genericAttachSubtitle: String get() = "Connect a BitBox02 Nova, Ledger Nano X, or Trezor Safe 7 via USB."
    val channelHashTitle: String get() = "Verify the pairing code on your device"
    val channelHashHelp: String get() = "Confirm on the device that this matches."
    val codeEntryTitle: String get() = "Enter the code from your device"
    /**
     * NumberPassword shows a digits-only keyboard and masks what is typed.
     */
    val codeEntryKeyboard: KeyboardType get() = KeyboardType.NumberPassword

    // Awaiting-unlock screen
    val awaitingUnlockTitle: String get() = "Unlock your device"
    /**
     * Devices that override this, such as Ledger, may instead ask the user to tap Try again.
     */
    val awaitingUnlockHelp: String get() = "We'll continue automatically once the device is ready."
}
