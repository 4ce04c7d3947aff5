/*
 * Converts between the pairing flow and domain models: a Ready pairing state becomes a
 * PairedSigner, and a PairedSigner can then become a SignerSpec. The account name is the device's
 * model name from its string config, or the caller's default when that is null.
 */
@file:JvmName("PairedSignerKt")

package com.sybemex.thalia.accounts.presentation.models

import com.sybemex.thalia.accounts.domain.models.SignerSpec
import com.sybemex.thalia.protobuf.SignerType
import com.sybemex.thalia.signers.domain.models.DevicePairingState
import com.sybemex.thalia.signers.presentation.stringsConfig

/**
 * Always tags the spec as a hardware signer and drops the account name, keeping only the
 * fingerprint and device type.
 */
internal fun PairedSigner.toSignerSpec(): SignerSpec =
    SignerSpec(
        SignerType.SIGNER_TYPE_HARDWARE,
        this.rootFingerprint,
        deviceType = deviceType,
    )

/**
 * Builds a signer from a finished pairing; any state other than
 * [DevicePairingState.Ready] yields null.
 */
internal fun DevicePairingState.createSigner(
    defaultAccountName: String,
): PairedSigner? =
    when (this) {
        is DevicePairingState.Ready ->
            PairedSigner(
                accountName =
                    this.deviceType.stringsConfig().modelName ?: defaultAccountName,
                rootFingerprint = this.device.rootFingerprint,
                deviceType = this.deviceType,
            )

        // Every non-Ready state is listed by name instead of using else, so adding a state to
        // DevicePairingState breaks compilation here until it is handled.
        DevicePairingState.AwaitingDevice,
        is DevicePairingState.SelectingDevice,
        is DevicePairingState.Initializing,
        is DevicePairingState.ChannelHashConfirm,
        is DevicePairingState.AwaitingPairingCode,
        is DevicePairingState.AwaitingUnlock,
        is DevicePairingState.WrongDevice,
        is DevicePairingState.Error,
        -> null
    }
