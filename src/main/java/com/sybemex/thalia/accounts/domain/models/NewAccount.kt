package com.sybemex.thalia.accounts.domain.models

import com.sybemex.thalia.airgap.AirgappedExport

/**
 * Discriminated union of all account types the user can create.
 *
 * [HotWallet], [Arkade] and [Wavelength] carry no data; [ColdWallet], [Multisig2of2],
 * [AirgappedColdWallet], [AirgappedMultisig2of2] and [Multisig2of3] carry the parameters
 * needed to create the account.
 */
sealed interface NewAccount {

    /** Hot wallet account. */
    data object HotWallet : NewAccount

    /** Arkade off-chain account. */
    data object Arkade : NewAccount

    /** Wavelength account. */
    data object Wavelength : NewAccount

    /** Cold wallet backed by the given [signer]. */
    data class ColdWallet(val name: String, val signer: SignerSpec) : NewAccount

    /** 2-of-2 on-chain multisig where [hardwareSigner] is the user-provided cosigner. */
    data class Multisig2of2(val hardwareSigner: SignerSpec) : NewAccount

    /** Cold wallet created from an airgapped account [export]. */
    data class AirgappedColdWallet(val name: String, val export: AirgappedExport) : NewAccount

    /** 2-of-2 multisig with one cosigner taken from an airgapped account [export]. */
    data class AirgappedMultisig2of2(val name: String, val export: AirgappedExport) : NewAccount

    /**
     * 2-of-3 multisig built from a software key identified by [softwareFingerprint] and the
     * user-supplied [cosigners].
     */
    data class Multisig2of3(
        val name: String,
        val coinCode: String,
        val accountNumber: UInt,
        val softwareFingerprint: ByteArray,
        val cosigners: List<SignerSpec>,
    ) : NewAccount {
        // ByteArray needs content-based equality and hashing.
        override fun equals(other: Any?): Boolean =
            when (other) {
                // Any other type, including null, is unequal. Every field takes part: the
                // fingerprint is compared by content and the cosigners by element equality.
                !is Multisig2of3 -> false
                else ->
                    name == other.name &&
                        coinCode == other.coinCode &&
                        accountNumber == other.accountNumber &&
                        softwareFingerprint.contentEquals(other.softwareFingerprint) &&
                        cosigners == other.cosigners
            }

        /**
         * Combines the same fields as equals, so equal instances always hash alike and work as set
         * members or map keys.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + coinCode.hashCode()
            result = 31 * result + accountNumber.hashCode()
            // contentHashCode, not the array's identity hash, so two copies of the same
            // fingerprint bytes give the same hash.
            result = 31 * result + softwareFingerprint.contentHashCode()
            result = 31 * result + cosigners.hashCode()
            return result
        }
    }
}
