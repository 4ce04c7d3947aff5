package com.sybemex.thalia.accounts.domain

import com.sybemex.thalia.accounts.domain.models.SignerSpec
import com.sybemex.thalia.accounts.domain.models.SignerXPub
import com.sybemex.thalia.core.result.ThaliaResult

/**
 * Enrolls a signer: asks it for its account xpub and registers the
 * multisig policy with it.
 */
interface SignerEnrollmentRepository {
    /**
     * Asks the signer identified by [deviceId] for its account xpub at
     * [accountNumber].
     */
    suspend fun signerXPub(
        deviceId: String,
        accountNumber: UInt,
    ): ThaliaResult<SignerXPub>

    /**
     * The software signer's BIP-32 root fingerprint.
     */
    suspend fun softwareRootFingerprint(): ThaliaResult<ByteArray>

    /** The next free multisig account number for the coin. */
    suspend fun nextAccountNumber(coinCode: String): ThaliaResult<UInt>

    /**
     * Registers the multisig policy made of [signers] on the device, for
     * [accountNumber] and the wallet's root fingerprint
     * [softwareFingerprint] (see [softwareRootFingerprint]).
     */
    suspend fun registerMultisigPolicy(
        deviceId: String,
        accountNumber: UInt,
        softwareFingerprint: ByteArray,
        signers: List<SignerSpec>,
    ): ThaliaResult<Unit>
}
