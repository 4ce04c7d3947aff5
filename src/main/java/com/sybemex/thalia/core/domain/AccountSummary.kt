package com.sybemex.thalia.core.domain

/**
 * Platform-agnostic view of an account for UI rendering (balances, account pickers).
 */
interface AccountSummary {
    val id: String
    val name: String
    val balance: Double
    val currency: String
    /**
     * Null means no quorum is reported; otherwise `threshold` of `signerCount` keys applies.
     */
    val multisigQuorum: MultisigQuorum?
    val isMultiKey: Boolean
    val isBank: Boolean
    val isArkade: Boolean
    val isWavelength: Boolean
    val isRemoteLightning: Boolean
    val isManagedMultisig: Boolean
    val addressProofs: List<AddressOwnershipProof>
}
