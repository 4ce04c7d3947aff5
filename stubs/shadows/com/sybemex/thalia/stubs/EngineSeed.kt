// The engine's stand-in for Robolectric: the wallet seed of a data directory.
package com.sybemex.thalia.stubs

import backend.Callback
import com.sybemex.thalia.protobuf.SeedStatusRequest
import com.sybemex.thalia.protobuf.SeedStatusResponse
import java.security.MessageDigest
import java.security.SecureRandom

object EngineSeed {
    fun status(req: ByteArray, cb: Callback) = Engine.serve(req, cb, SeedStatusRequest.ADAPTER) {
        val data = Engine.data()
        val mnemonic = data.mnemonic ?: newMnemonic().also { data.mnemonic = it }
        SeedStatusResponse(backupCreated = data.backupCreated, mnemonic = mnemonic, rootFingerprint = fingerprint(mnemonic))
    }

    /** BIP39: 128 bits of entropy plus a 4-bit SHA-256 checksum, read as twelve 11-bit word indexes. */
    private fun newMnemonic(): String {
        val entropy = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val checksum = MessageDigest.getInstance("SHA-256").digest(entropy)[0].toInt() and 0xff
        val bits = java.math.BigInteger(1, entropy).shiftLeft(4).or(java.math.BigInteger.valueOf((checksum shr 4).toLong()))
        return (11 downTo 0).joinToString(" ") { i -> words[bits.shiftRight(i * 11).toInt() and 0x7ff] }
    }

    /** Stand-in fingerprint: the first 4 bytes of SHA-256 over the BIP39 seed (PBKDF2-HMAC-SHA512) of [mnemonic]. */
    private fun fingerprint(mnemonic: String): okio.ByteString {
        val spec = javax.crypto.spec.PBEKeySpec(mnemonic.toCharArray(), "mnemonic".toByteArray(), 2048, 512)
        val seed = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512").generateSecret(spec).encoded
        return okio.ByteString.of(*MessageDigest.getInstance("SHA-256").digest(seed).copyOf(4))
    }

    // The standard English list, as bitcoinj ships it.
    private val words: List<String> by lazy {
        EngineSeed::class.java.getResourceAsStream("/org/bitcoinj/crypto/mnemonic/wordlist/english.txt")!!
            .bufferedReader().readLines()
    }
}
