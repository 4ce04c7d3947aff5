/*
 * Holds one paired signer's account name, root fingerprint bytes and device type, with equality
 * overridden so the byte array counts by its contents.
 */
package com.sybemex.thalia.accounts.presentation.models

import com.sybemex.thalia.protobuf.SigningDeviceType

/**
 * The data class's generated equals and hashCode would compare the ByteArray by reference, which
 * is why both are overridden below.
 */
data class PairedSigner(
    val accountName: String,
    val rootFingerprint: ByteArray,
    val deviceType: SigningDeviceType,
) {
    // Fingerprints are compared by content, not by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PairedSigner) return false
        return accountName == other.accountName &&
            rootFingerprint.contentEquals(other.rootFingerprint) &&
            deviceType == other.deviceType
    }

    /**
     * Combines the same three fields as equals using the 31 multiplier, with contentHashCode so
     * equal fingerprints hash alike and sets or maps keep working.
     */
    override fun hashCode(): Int {
        var result = accountName.hashCode()
        result = result * 31 + rootFingerprint.contentHashCode()
        result = result * 31 + deviceType.hashCode()
        return result
    }
}
