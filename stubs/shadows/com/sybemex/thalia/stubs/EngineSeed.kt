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
        SeedStatusResponse(backupCreated = data.backupCreated, mnemonic = mnemonic)
    }

    /** BIP39: 128 bits of entropy plus a 4-bit SHA-256 checksum, read as twelve 11-bit word indexes. */
    private fun newMnemonic(): String {
        val entropy = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val checksum = MessageDigest.getInstance("SHA-256").digest(entropy)[0].toInt() and 0xff
        val bits = java.math.BigInteger(1, entropy).shiftLeft(4).or(java.math.BigInteger.valueOf((checksum shr 4).toLong()))
        return (11 downTo 0).joinToString(" ") { i -> words[bits.shiftRight(i * 11).toInt() and 0x7ff] }
    }

    // The standard English list, as bitcoinj ships it.
    private val words: List<String> by lazy {
        EngineSeed::class.java.getResourceAsStream("/org/bitcoinj/crypto/mnemonic/wordlist/english.txt")!!
            .bufferedReader().readLines()
    }
}
