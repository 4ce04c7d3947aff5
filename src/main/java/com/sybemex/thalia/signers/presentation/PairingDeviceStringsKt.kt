/*
 * Maps each signing device type to its pairing copy object, so that model variants of the same
 * device share one object.
 */
@file:JvmName("PairingDeviceStringsKt")

package com.sybemex.thalia.signers.presentation

import com.sybemex.thalia.protobuf.SigningDeviceType

/** The copy/config to show for the signer being paired. */
internal fun SigningDeviceType.stringsConfig(): PairingDeviceStrings =
    when (this) {
        // Both Nova variants, multi and BTC-only, show identical copy.
        SigningDeviceType.SIGNING_DEVICE_TYPE_BITBOX02_NOVA_MULTI,
        SigningDeviceType.SIGNING_DEVICE_TYPE_BITBOX02_NOVA_BTC_ONLY,
        -> BitBox02NovaStrings

        // The non-Nova BitBox02 variants share a separate object from the Nova ones.
        SigningDeviceType.SIGNING_DEVICE_TYPE_BITBOX02_MULTI,
        SigningDeviceType.SIGNING_DEVICE_TYPE_BITBOX02_BTC_ONLY,
        -> BitBox02Strings

        SigningDeviceType.SIGNING_DEVICE_TYPE_TREZOR_SAFE_7 -> TrezorStrings
        SigningDeviceType.SIGNING_DEVICE_TYPE_LEDGER_NANO_X -> LedgerStrings
        // Airgapped generic and unknown types fall back to UnknownStrings.
        SigningDeviceType.SIGNING_DEVICE_TYPE_AIRGAPPED_GENERIC,
        SigningDeviceType.SIGNING_DEVICE_TYPE_UNKNOWN,
        -> UnknownStrings
    }
