package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface Route {

    /**
     * Multisig signing flow for the transaction identified by [txid].
     */
    @Serializable
    data class MultisigSigning(val txid: String) : Route

    /**
     * Entry point for 2-of-3 multisig enrollment.
     */
    @Serializable
    data object Multisig2of3Enrollment : Route

    /**
     * Notifications screen.
     */
    @Serializable
    data object Notifications : Route

    /**
     * Paper backup warning screen.
     */
    @Serializable
    data object PaperBackupWarning : Route

    /**
     * PIN setup flow. [requireCurrentPin] selects the entry variant:
     * - `false` (default): "Set a PIN" — the user just picks + confirms a new PIN.
     * - `true`: "Change PIN" — enters the current PIN first, then picks the new one.
     */
    @Serializable
    data class PinSetup(val requireCurrentPin: Boolean = false) : Route

    /**
     * Privacy disclosure.
     */
    @Serializable
    data object Privacy : Route

    /**
     * Profile detail.
     */
    @Serializable
    data object Profile : Route
}
