package com.sybemex.thalia.accounts.presentation

import com.sybemex.thalia.accounts.domain.models.SignerSpec
import com.sybemex.thalia.accounts.domain.models.fingerprintFromHex
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.protobuf.SignerType
import com.sybemex.thalia.protobuf.SigningDeviceType
import kotlinx.serialization.json.Json

/**
 * Unknown keys in a saved snapshot are skipped instead of failing the decode.
 */
private val JSON = Json { ignoreUnknownKeys = true }

// True when [slotIndex] is the last of [hardwareSlotCount] hardware slots.
private fun isLastHardwareSlot(slotIndex: Int, hardwareSlotCount: Int): Boolean =
    slotIndex == hardwareSlotCount - 1

/**
 * Only NotReady gets its own error; every other ThaliaError becomes Unexpected.
 */
private fun ThaliaError.enrollmentFailure(): MultisigEnrollmentError = when (this) {
    is ThaliaError.NotReady -> MultisigEnrollmentError.BackendNotReady
    else -> MultisigEnrollmentError.Unexpected
}

// Decodes a saved wizard snapshot back into the wizard's state.
private fun String.toWizardState(): RestoredWizardState {
    // Malformed JSON throws a serialization exception here; this function does not catch it.
    val s = JSON.decodeFromString(WizardSnapshot.serializer(), this)
    // An empty xpub is restored as null, and signers keep their snapshot order.
    return RestoredWizardState(
        accountNumber = s.accountNumber.toUInt(),
        softwareFingerprint = fingerprintFromHex(s.softwareFingerprintHex),
        signers = s.collected.map { c ->
            // Unknown signer or device types fall back to hardware / unknown.
            SignerSpec(
                signerType = SignerType.fromValue(c.signerType) ?: SignerType.SIGNER_TYPE_HARDWARE,
                rootFingerprint = fingerprintFromHex(c.rootFingerprintHex),
                xpub = c.xpub.takeIf { it.isNotEmpty() },
                deviceType = SigningDeviceType.fromValue(c.deviceType) ?: SigningDeviceType.SIGNING_DEVICE_TYPE_UNKNOWN,
            )
        },
    )
}
