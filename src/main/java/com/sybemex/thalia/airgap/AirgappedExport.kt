/*
 * Carries an exported extended public key with its root fingerprint, keypath and origin, and
 * overrides equals and hashCode so two instances with matching field values count as equal even
 * when their fingerprint arrays are distinct objects.
 */
package com.sybemex.thalia.airgap

import com.sybemex.thalia.protobuf.AirgappedExportOrigin

data class AirgappedExport(
    val xpub: String,
    val rootFingerprint: ByteArray,
    val keypath: String,
    val origin: AirgappedExportOrigin,
) {
    // The fingerprint is compared and hashed by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AirgappedExport) return false
        return xpub == other.xpub &&
            rootFingerprint.contentEquals(other.rootFingerprint) &&
            keypath == other.keypath &&
            origin == other.origin
    }

    override fun hashCode(): Int {
        var result = xpub.hashCode()
        result = 31 * result + rootFingerprint.contentHashCode()
        result = 31 * result + keypath.hashCode()
        result = 31 * result + origin.hashCode()
        return result
    }
}
