/*
 * Models one account by combining a local type and security level with optional protobuf backend
 * details, a capabilities object, receive rails and UTXOs. Flags for the account's kind are
 * derived on every read from backendType, type or securityLevel. Payment abilities and limits are
 * passed straight through from capabilities. The multisig quorum is built from the onchain details
 * together with the backend account's signer list. Nothing is cached, so a copy() with changed
 * fields gives fresh answers.
 */
package com.sybemex.thalia.accounts.domain.models

import com.sybemex.thalia.core.domain.AccountSummary
import com.sybemex.thalia.core.domain.AddressOwnershipProof
import com.sybemex.thalia.core.domain.MultisigQuorum
import com.sybemex.thalia.protobuf.ArkadeAccountDetails
import com.sybemex.thalia.protobuf.OnchainAccountDetails
import com.sybemex.thalia.protobuf.Rail
import com.sybemex.thalia.protobuf.ReceiveRailInfo
import com.sybemex.thalia.protobuf.Utxo
import com.sybemex.thalia.protobuf.WavelengthAccountDetails
import com.sybemex.thalia.protobuf.Account as PbAccount
import com.sybemex.thalia.protobuf.AccountType as PbAccountType

/**
 * backendType defaults to ACCOUNT_TYPE_UNKNOWN, so an Account built without it reports false for
 * isArkade, isRemoteLightning, isWavelength and isOnchain, and syncState starts as Syncing.
 */
data class Account(
    override val id: String,
    override val name: String,
    val type: AccountType,
    override val balance: Double,
    override val currency: String,
    val securityLevel: SecurityLevel,
    val transactions: List<Transaction> = emptyList(),
    val backendType: PbAccountType = PbAccountType.ACCOUNT_TYPE_UNKNOWN,
    val arkadeDetails: ArkadeAccountDetails? = null,
    val wavelengthDetails: WavelengthAccountDetails? = null,
    val onchainDetails: OnchainAccountDetails? = null,
    val backendAccount: PbAccount? = null,
    val capabilities: AccountCapabilities = AccountCapabilities(),
    val receiveRails: List<ReceiveRailInfo> = emptyList(),
    val utxos: List<Utxo> = emptyList(),
    val syncState: SyncState = SyncState.Syncing,
) : AccountSummary {

    override val isArkade: Boolean
        get() = backendType == PbAccountType.ACCOUNT_TYPE_ARKADE

    override val isRemoteLightning: Boolean
        get() = backendType == PbAccountType.ACCOUNT_TYPE_REMOTE_LIGHTNING

    override val isWavelength: Boolean
        get() = backendType == PbAccountType.ACCOUNT_TYPE_WAVELENGTH

    /**
     * Unlike the other kind flags, this one reads the local type rather than backendType.
     */
    override val isBank: Boolean
        get() = type == AccountType.BANK

    override val isMultiKey: Boolean
        get() = securityLevel.isMultiKey

    override val isManagedMultisig: Boolean
        get() = securityLevel == SecurityLevel.MULTI_SIG_WITH_SERVICE

    // ========== Onchain ==========

    val isOnchain: Boolean
        get() = backendType == PbAccountType.ACCOUNT_TYPE_ONCHAIN

    // ========== Capabilities ==========

    val senderAcceptsInvoice: Boolean get() = capabilities.senderAcceptsInvoice
    val hasNetworkFee: Boolean get() = capabilities.hasNetworkFee
    val lightningPaymentStrategy: LightningInvoicePaymentStrategy get() = capabilities.lightningPaymentStrategy
    val canPayAmountlessInvoice: Boolean get() = capabilities.canPayAmountlessInvoice
    val minPaymentSat: Long get() = capabilities.minPaymentSat
    val canSend: Boolean get() = capabilities.canSend
    override val addressProofs: List<AddressOwnershipProof> get() = capabilities.addressProofs
    /**
     * True when at least one receive rail is onchain; an empty rail list gives false.
     */
    val hasOnchainRail: Boolean get() = receiveRails.any { it.rail == Rail.RAIL_ONCHAIN }

    // ========== Multisig Quorum ==========

    override val multisigQuorum: MultisigQuorum?
        get() {
            // A missing onchainDetails or backendAccount falls back to 0, which makes the quorum
            // null below.
            val threshold = onchainDetails?.threshold ?: 0
            val signerCount = backendAccount?.signers?.size ?: 0
            // Both parts must be positive: threshold 2 with 3 signers gives MultisigQuorum(2, 3),
            // while threshold 2 with no backend account gives null.
            return if (threshold > 0 && signerCount > 0) {
                MultisigQuorum(threshold, signerCount)
            } else null
        }
}
