/*
 * Supplies BitBox02 Nova wording for the pairing screens through PairingDeviceStrings: a prompt to
 * compare the channel hash on the device and a prompt to unlock it by PIN.
 */
package com.sybemex.thalia.signers.presentation

/**
 * BitBox02 Nova copy. Only the product name differs from [BitBox02Strings].
 */
internal data object BitBox02NovaStrings : PairingDeviceStrings {
    override val displayName: String = "BitBox02 Nova"
    override val channelHashTitle: String = "Compare the pairing code"
    override val channelHashHelp: String =
        "Make sure the code shown above matches the code on your BitBox02 Nova. Tap and " +
            "hold to confirm on the device."

    override val awaitingUnlockTitle: String = "Unlock your BitBox02 Nova"
    /**
     * Same wording as BitBox02Strings, since it names no product.
     */
    override val awaitingUnlockHelp: String =
        "Enter your PIN on the device. We'll continue automatically."
}
