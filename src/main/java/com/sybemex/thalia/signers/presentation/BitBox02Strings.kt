/*
 * Supplies BitBox02 wording for the pairing screens through PairingDeviceStrings; every title and
 * help line names the device except the PIN help.
 */
package com.sybemex.thalia.signers.presentation

/**
 * BitBox02 pairing copy.
 */
internal data object BitBox02Strings : PairingDeviceStrings {
    override val displayName: String = "BitBox02"
    override val channelHashTitle: String = "Compare the pairing code"
    /**
     * Tells the user to confirm the match on the device itself.
     */
    override val channelHashHelp: String =
        "Make sure the code shown above matches the code on your BitBox02. Tap and hold " +
            "to confirm on the device."

    override val awaitingUnlockTitle: String = "Unlock your BitBox02"
    override val awaitingUnlockHelp: String =
        "Enter your PIN on the device. We'll continue automatically."
}
