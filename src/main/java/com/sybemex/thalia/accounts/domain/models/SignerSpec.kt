package com.sybemex.thalia.accounts.domain.models

import com.sybemex.thalia.protobuf.Signer
import com.sybemex.thalia.protobuf.SignerType
import com.sybemex.thalia.protobuf.SigningDeviceType
import okio.ByteString.Companion.toByteString

/**
 * Public description of a wallet signer: its type, root fingerprint, optional
 * xpub, signing device type and key path. It carries no secret material.
 *
 * - [xpub] — `null` when the signer has no xpub; sent as an empty string in
 *   the proto.
 */
data class SignerSpec(
    val signerType: SignerType,
    val rootFingerprint: ByteArray,
    val xpub: String? = null,
    val deviceType: SigningDeviceType = SigningDeviceType.SIGNING_DEVICE_TYPE_UNKNOWN,
    val keypath: String = "",
) {
    /**
     * A null xpub and an empty one produce the same proto value, so a receiver cannot tell them
     * apart. The fingerprint is sent as bytes, not hex.
     */
    fun toProto(): Signer =
        Signer(
            type = signerType,
            rootFingerprint = rootFingerprint.toByteString(),
            xpub = xpub.orEmpty(),
            deviceType = deviceType,
            keypath = keypath,
        )
}
