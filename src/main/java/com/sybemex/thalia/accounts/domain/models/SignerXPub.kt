package com.sybemex.thalia.accounts.domain.models

/**
 * The xpub and root fingerprint of a signer. No `mnemonic` / `xprv` / private
 * seed field is carried here.
 */
data class SignerXPub(
    val xpub: String,
    val rootFingerprint: ByteArray,
)
