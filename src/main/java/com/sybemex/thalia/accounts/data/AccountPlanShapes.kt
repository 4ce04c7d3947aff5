package com.sybemex.thalia.accounts.data

import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.accounts.domain.models.SignerSpec
import com.sybemex.thalia.airgap.AirgappedExport
import com.sybemex.thalia.protobuf.AccountType
import com.sybemex.thalia.protobuf.ScriptType
import com.sybemex.thalia.protobuf.SignType
import com.sybemex.thalia.protobuf.SignerType
import com.sybemex.thalia.protobuf.SigningDeviceType

/** Coin code used by the plans that don't take one from the caller. */
const val DEFAULT_COIN_CODE = "tbtc"

/** A 1-of-1 software-signed on-chain P2TR wallet. */
internal fun hotWalletPlanSync(swSigner: SignerSpec): AccountCreationPlan = AccountCreationPlan(
    name = "Hot Wallet",
    coinCode = DEFAULT_COIN_CODE,
    accountType = AccountType.ACCOUNT_TYPE_ONCHAIN,
    scriptType = ScriptType.SCRIPT_TYPE_P2TR,
    signType = SignType.SIGN_TYPE_SINGLE_SOFTWARE,
    signers = listOf(swSigner),
)

/** A 1-of-1 Ark (Arkade) account, software-signed. */
internal fun arkPlanSync(swSigner: SignerSpec): AccountCreationPlan = AccountCreationPlan(
    name = "Arkade Wallet",
    coinCode = DEFAULT_COIN_CODE,
    accountType = AccountType.ACCOUNT_TYPE_ARKADE,
    scriptType = ScriptType.SCRIPT_TYPE_P2TR,
    signType = SignType.SIGN_TYPE_SINGLE_SOFTWARE,
    signers = listOf(swSigner),
)

/** A 1-of-1 Wavelength account, software-signed. */
internal fun wavelengthPlanSync(swSigner: SignerSpec): AccountCreationPlan = AccountCreationPlan(
    name = "Wavelength Wallet",
    coinCode = DEFAULT_COIN_CODE,
    accountType = AccountType.ACCOUNT_TYPE_WAVELENGTH,
    scriptType = ScriptType.SCRIPT_TYPE_P2TR,
    signType = SignType.SIGN_TYPE_SINGLE_SOFTWARE,
    signers = listOf(swSigner),
)

/** A 1-of-1 P2TR wallet backed by a hardware device of [deviceType], identified by [rootFingerprint]. */
internal fun singleHardwarePlan(
    name: String,
    rootFingerprint: ByteArray,
    deviceType: SigningDeviceType,
): AccountCreationPlan = AccountCreationPlan(
    name = name,
    coinCode = DEFAULT_COIN_CODE,
    accountType = AccountType.ACCOUNT_TYPE_ONCHAIN,
    scriptType = ScriptType.SCRIPT_TYPE_P2TR,
    signType = SignType.SIGN_TYPE_SINGLE_HARDWARE,
    signers = listOf(
        SignerSpec(
            signerType = SignerType.SIGNER_TYPE_HARDWARE,
            rootFingerprint = rootFingerprint,
            deviceType = deviceType,
        ),
    ),
)

/**
 * A 2-of-2 multisig account: a software signer plus a hardware cosigner.
 * `P2WSH`, not P2TR.
 */
internal fun multisig2of2PlanSync(
    swSigner: SignerSpec,
    hwSigner: SignerSpec,
): AccountCreationPlan = AccountCreationPlan(
    name = "Multisig 2-of-2",
    coinCode = DEFAULT_COIN_CODE,
    accountType = AccountType.ACCOUNT_TYPE_ONCHAIN,
    scriptType = ScriptType.SCRIPT_TYPE_MULTISIG_P2WSH,
    signType = SignType.SIGN_TYPE_MULTI_2_OF_2,
    signers = listOf(swSigner, hwSigner),
)

/**
 * A 1-of-1 P2TR wallet backed by a single air-gapped device, from a
 * generic (AIRGAPPED_GENERIC) export, named [fallbackName].
 */
internal fun singleAirgappedPlan(
    fallbackName: String,
    export: AirgappedExport,
): AccountCreationPlan = AccountCreationPlan(
    name = fallbackName,
    coinCode = DEFAULT_COIN_CODE,
    accountType = AccountType.ACCOUNT_TYPE_ONCHAIN,
    scriptType = ScriptType.SCRIPT_TYPE_P2TR,
    signType = SignType.SIGN_TYPE_SINGLE_HARDWARE,
    signers = listOf(
        SignerSpec(
            signerType = SignerType.SIGNER_TYPE_AIRGAPPED,
            rootFingerprint = export.rootFingerprint,
            deviceType = SigningDeviceType.SIGNING_DEVICE_TYPE_AIRGAPPED_GENERIC,
            xpub = export.xpub,
            keypath = export.keypath,
        ),
    ),
)

/**
 * A 2-of-2 `P2WSH` multisig account: the software signer plus an
 * AIRGAPPED_GENERIC cosigner from [export], named [name].
 */
internal fun multisig2of2AirgappedPlanSync(
    swSigner: SignerSpec,
    export: AirgappedExport,
    name: String,
): AccountCreationPlan = AccountCreationPlan(
    name = name,
    coinCode = DEFAULT_COIN_CODE,
    accountType = AccountType.ACCOUNT_TYPE_ONCHAIN,
    scriptType = ScriptType.SCRIPT_TYPE_MULTISIG_P2WSH,
    signType = SignType.SIGN_TYPE_MULTI_2_OF_2,
    signers = listOf(
        swSigner,
        SignerSpec(
            signerType = SignerType.SIGNER_TYPE_AIRGAPPED,
            rootFingerprint = export.rootFingerprint,
            deviceType = SigningDeviceType.SIGNING_DEVICE_TYPE_AIRGAPPED_GENERIC,
            xpub = export.xpub,
            keypath = export.keypath,
        ),
    ),
)

/**
 * A 2-of-3 `P2WSH` multisig: this device's software leg, then the
 * cosigners the caller assembled.
 */
internal fun multisig2of3PlanSync(account: NewAccount.Multisig2of3): AccountCreationPlan =
    AccountCreationPlan(
        name = account.name,
        coinCode = account.coinCode,
        accountType = AccountType.ACCOUNT_TYPE_ONCHAIN,
        scriptType = ScriptType.SCRIPT_TYPE_MULTISIG_P2WSH,
        signType = SignType.SIGN_TYPE_MULTI_2_OF_3,
        signers = buildList {
            // The software leg always comes first, so this device sits at index 0 of the cosigner
            // list. It is built from account.softwareFingerprint alone, with no xpub, keypath or
            // device type. Unlike the fixed plans that use DEFAULT_COIN_CODE and a preset name,
            // this plan takes both from the caller, and it is the only plan that passes an account
            // number.
            add(
                SignerSpec(
                    signerType = SignerType.SIGNER_TYPE_SOFTWARE,
                    rootFingerprint = account.softwareFingerprint,
                ),
            )
            // The caller's cosigners are appended as given, keeping their order, after the
            // software leg. The signer count is 1 plus account.cosigners.size, for example three
            // when the caller supplies two. Nothing here checks that total or repeated
            // fingerprints against SIGN_TYPE_MULTI_2_OF_3.
            addAll(account.cosigners)
        },
        accountNumber = account.accountNumber,
    )
