package com.sybemex.thalia.navigation

import com.sybemex.thalia.protobuf.Rail
import kotlinx.serialization.Serializable

/**
 * Type-safe navigation routes using Kotlin Serialization.
 * Each screen is represented as a class/object.
 */
@Serializable
sealed interface Route {

    @Serializable
    data object Accounts : Route

    @Serializable
    data class AccountDetails(val accountId: String) : Route

    @Serializable
    data object BackupOptions : Route

    /**
     * Amounts are whole units, satoshis and fiat cents, so a fiat 1.50 travels as 150.
     */
    @Serializable
    data class Broadcasting(
        val accountId: String,
        val amountSats: Long,
        val amountFiatCents: Long,
        val feeFiatCents: Long,
        val recipient: String,
        val txid: String,
    ) : Route

    @Serializable data object CreateIdentity : Route
    @Serializable data object DerivingAccounts : Route

    @Serializable data object Lock : Route

    @Serializable data class FeeBump(val txid: String) : Route

    @Serializable data object HardwarePair : Route

    @Serializable data object HelpSupport : Route

    /**
     * Every field is serialized into the route, so the full invoice string travels with
     * navigation.
     */
    @Serializable data class Lightning(val accountId: String, val invoice: String, val amountMsat: Long) : Route

    @Serializable data object LightningNode : Route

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

    /**
     * The rail is stored by name, so renaming a Rail entry makes previously encoded routes resolve
     * rail to null.
     */
    @Serializable
    data class Receive(
        val accountId: String? = null,
        val requestedAmountSat: Long = 0,
        val railName: String? = null,
    ) : Route {
        // Resolves the stored rail name back to its enum entry, or null if none matches.
        val rail: Rail? get() = Rail.entries.firstOrNull { it.name == railName }
    }

    /**
     * Amount is in millisatoshis, unlike Receive's satoshi amount.
     */
    @Serializable
    data class RemoteLightningPayment(
        val accountId: String,
        val accountName: String,
        val invoice: String,
        val amountMsat: Long,
    ) : Route

    /**
     * Both fields default to null, so RequestAmount() with no arguments is a valid route and
     * either value may be left unset.
     */
    @Serializable
    data class RequestAmount(
        val accountId: String? = null,
        val railName: String? = null,
    ) : Route

    // Settings & Utility

    @Serializable
    data object SecuritySettings : Route

    // Seed wizard
    @Serializable
    data object SeedOptions : Route

    @Serializable
    data object SeedSetup : Route

    @Serializable
    data object SeedWords : Route

    @Serializable
    data object SeedConfirmation : Route

    @Serializable
    data object SeedComplete : Route

    @Serializable
    data object SeedRestore : Route

    // Navigation routes. The Send route holds an optional account id, an optional
    // prefill address, a flag for prefilling the full amount, and an optional
    // prefill amount in sats.
    /**
     * Every field has a default, so Send() alone is valid; Serializable lets these fields be
     * encoded.
     */
    @Serializable
    data class Send(
        val accountId: String? = null,
        val prefillAddress: String? = null,
        val prefillFullAmount: Boolean = false,
        val prefillAmountSats: Long? = null,
    ) : Route

    // Send review route: account, destination, amount, fee choice and optional coin selection.
    @Serializable
    data class SendReview(
        val accountId: String,
        val address: String,
        val amountSats: Long,
        val feeTargetName: String,
        val customFeeSatVbyte: String = "",
        val sendAll: Boolean = false,
        val selectedUtxoKeys: List<String> = emptyList(),
        val note: String = "",
    ) : Route

    /** Services screen. `showBack` controls whether a back button is shown. */
    @Serializable
    data class Services(val showBack: Boolean = false) : Route

    /** Settings screen. */
    @Serializable
    data object Settings : Route

    /** Terms of Service screen. */
    @Serializable
    data object Terms : Route

    /** Screen shown after a successful send. */
    @Serializable
    data class SendSuccess(
        val accountId: String,
        val amountSats: Long,
        val amountFiatCents: Long,
        val feeFiatCents: Long,
        val recipient: String,
        val txid: String,
    ) : Route

    @Serializable data class TransactionDetail(val accountId: String, val txid: String) : Route
    @Serializable data object Transactions : Route
    /**
     * Only fromAccountId is required; the destination and amount (in satoshis) fall back to
     * defaults when omitted.
     */
    @Serializable data class Transfer(
        val fromAccountId: String,
        val toAccountId: String = "",
        val amountSat: Long = 0,
    ) : Route

    @Serializable data object Welcome : Route

    /**
     * The email is serialized together with this destination, so the screen receives it as its
     * route argument.
     */
    @Serializable data class VerifyEmail(val email: String) : Route

    @Serializable data object YoureIn : Route

    /** Transfer of [amountSat] from one account to another. */
    @Serializable data class TransferAmount(
        val fromAccountId: String,
        val toAccountId: String = "",
        val amountSat: Long = 0L,
    ) : Route
}
