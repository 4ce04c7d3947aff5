/*
 * Supplies the Trezor Safe 7 wording for pairing and unlock prompts by overriding members of
 * PairingDeviceStrings.
 */
package com.sybemex.thalia.signers.presentation

import androidx.compose.ui.text.input.KeyboardType

/**
 * Trezor Safe 7 prose.
 */
internal data object TrezorStrings : PairingDeviceStrings {
    override val displayName = "Trezor Safe 7"

    override val codeEntryTitle = "Enter the code from your Trezor"

    /**
     * Asks for a numeric password keyboard, since the pairing code is entered as digits.
     */
    override val codeEntryKeyboard = KeyboardType.NumberPassword

    override val awaitingUnlockTitle = "Unlock your Trezor"

    override val awaitingUnlockHelp =
        "Enter your PIN on the device or in the on-device prompt."
}
