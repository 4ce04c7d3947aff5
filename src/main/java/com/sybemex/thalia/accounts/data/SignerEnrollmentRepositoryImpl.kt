/*
 * Puts four injected signer and seed RPC endpoints, which default to SignersHost and SeedHost,
 * behind the enrollment repository and turns their protobuf responses into domain values. Each
 * method makes one RPC inside runCatchingCancellable and maps only the success value. The class
 * keeps no state between calls, but registerMultisigPolicy takes the software fingerprint and
 * account number as arguments, so the results of softwareRootFingerprint and nextAccountNumber can
 * be passed into it.
 */
package com.sybemex.thalia.accounts.data

import com.sybemex.thalia.accounts.domain.SignerEnrollmentRepository
import com.sybemex.thalia.accounts.domain.models.SignerSpec
import com.sybemex.thalia.accounts.domain.models.SignerXPub
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.map
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.SeedHost
import com.sybemex.thalia.platform.SeedRpcs
import com.sybemex.thalia.platform.SignersHost
import com.sybemex.thalia.platform.SignersRpcs
import com.sybemex.thalia.protobuf.AccountType
import com.sybemex.thalia.protobuf.GetSignerXPubRequest
import com.sybemex.thalia.protobuf.NextAccountNumberRequest
import com.sybemex.thalia.protobuf.PrepareDeviceForMultisigRequest
import com.sybemex.thalia.protobuf.ScriptType
import com.sybemex.thalia.protobuf.SeedStatusRequest
import com.sybemex.thalia.protobuf.SignType
import com.sybemex.thalia.protobuf.Signer
import com.sybemex.thalia.protobuf.SignerType
import okio.ByteString.Companion.toByteString

/**
 * Signer enrollment for 2-of-3 P2WSH multisig accounts, backed by the signers and seed RPCs.
 * Holds no in-memory state.
 */
class SignerEnrollmentRepositoryImpl(
    private val getSignerXPub: SignersRpcs.GetSignerXPub = SignersHost,
    private val signersNextAccountNumber: SignersRpcs.NextAccountNumber = SignersHost,
    private val prepareDeviceForMultisig: SignersRpcs.PrepareDeviceForMultisig = SignersHost,
    private val seedStatus: SeedRpcs.SeedStatus = SeedHost,
) : SignerEnrollmentRepository {

    /**
     * Sends a SeedStatusRequest with every field left at its default and copies the response's
     * root fingerprint ByteString out as a plain ByteArray.
     */
    override suspend fun softwareRootFingerprint(): ThaliaResult<ByteArray> =
        runCatchingCancellable { seedStatus.seedStatus(SeedStatusRequest()) }
            .map { it.rootFingerprint.toByteArray() }

    /**
     * The signed protobuf number is reinterpreted as UInt, so a value of -1 would come back as
     * 4294967295.
     */
    override suspend fun nextAccountNumber(coinCode: String): ThaliaResult<UInt> =
        runCatchingCancellable {
            // Account type, script type and sign type are fixed here, and registerMultisigPolicy
            // sends the same P2WSH and 2-of-3 values, so the number is requested for the same kind
            // of policy that is later registered.
            signersNextAccountNumber.nextAccountNumber(
                NextAccountNumberRequest(
                    coinCode = coinCode,
                    accountType = AccountType.ACCOUNT_TYPE_ONCHAIN,
                    scriptType = ScriptType.SCRIPT_TYPE_MULTISIG_P2WSH,
                    signType = SignType.SIGN_TYPE_MULTI_2_OF_3,
                ),
            )
        }.map { it.number.toUInt() }

    override suspend fun signerXPub(deviceId: String, accountNumber: UInt): ThaliaResult<SignerXPub> =
        runCatchingCancellable {
            // toInt() reverses the UInt conversion, so an account number above Int.MAX_VALUE, such
            // as 2147483648u, is sent as -2147483648.
            getSignerXPub.getSignerXPub(
                GetSignerXPubRequest(
                    deviceId = deviceId,
                    accountNumber = accountNumber.toInt(),
                ),
            )
        }.map { SignerXPub(xpub = it.xpub, rootFingerprint = it.rootFingerprint.toByteArray()) }

    /**
     * The when block drops the prepare response on success and passes the error of a failure
     * through unchanged.
     */
    override suspend fun registerMultisigPolicy(
        deviceId: String,
        accountNumber: UInt,
        softwareFingerprint: ByteArray,
        signers: List<SignerSpec>,
    ): ThaliaResult<Unit> =
        runCatchingCancellable {
            prepareDeviceForMultisig.prepareDeviceForMultisig(
                PrepareDeviceForMultisigRequest(
                    deviceId = deviceId,
                    accountNumber = accountNumber.toInt(),
                    signType = SignType.SIGN_TYPE_MULTI_2_OF_3,
                    scriptType = ScriptType.SCRIPT_TYPE_MULTISIG_P2WSH,
                    signers = policySigners(softwareFingerprint, signers),
                ),
            )
        }.let { result ->
            when (result) {
                is ThaliaResult.Success -> ThaliaResult.Success(Unit)
                is ThaliaResult.Failure -> ThaliaResult.Failure(result.error)
            }
        }

    /** The policy member list: this device's own (software) signer slot first, then the
     *  hardware signers in the given order. */
    private fun policySigners(softwareFingerprint: ByteArray, hardwareSigners: List<SignerSpec>): List<Signer> =
        buildList {
            // The software slot is built only from the fingerprint passed in, so a wrong
            // fingerprint is registered as given.
            add(
                Signer(
                    type = SignerType.SIGNER_TYPE_SOFTWARE,
                    rootFingerprint = softwareFingerprint.toByteString(),
                ),
            )
            // Hardware signers keep the caller's order, and an empty list leaves only the software
            // signer.
            hardwareSigners.forEach { add(it.toProto()) }
        }
}
