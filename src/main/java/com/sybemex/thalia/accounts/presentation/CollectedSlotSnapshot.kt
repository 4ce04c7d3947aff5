package com.sybemex.thalia.accounts.presentation

import com.sybemex.thalia.protobuf.SignerType
import kotlinx.serialization.Serializable

/**
 * Stored as Ints; missing signerType or deviceType decode to these defaults.
 */
@Serializable
internal data class CollectedSlotSnapshot(
    val rootFingerprintHex: String,
    val xpub: String,
    val signerType: Int = SignerType.SIGNER_TYPE_HARDWARE.value,
    val deviceType: Int = 0,
)
