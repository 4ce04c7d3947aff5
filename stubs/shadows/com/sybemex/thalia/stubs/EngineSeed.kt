// The engine's stand-in for Robolectric: the wallet seed of a data directory.
package com.sybemex.thalia.stubs

import backend.Callback
import com.sybemex.thalia.protobuf.BackendErrorCode
import com.sybemex.thalia.protobuf.CreateSeedBackupRequest
import com.sybemex.thalia.protobuf.CreateSeedBackupResponse
import com.sybemex.thalia.protobuf.ReplaceSeedRequest
import com.sybemex.thalia.protobuf.ReplaceSeedResponse
import com.sybemex.thalia.protobuf.SeedBackupType
import com.sybemex.thalia.protobuf.SeedStatusRequest
import com.sybemex.thalia.protobuf.SeedStatusResponse
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import okio.ByteString.Companion.toByteString
import org.bouncycastle.asn1.sec.SECNamedCurves
import org.bouncycastle.crypto.digests.RIPEMD160Digest

object EngineSeed {
    fun status(req: ByteArray, cb: Callback) = Engine.serve(req, cb, SeedStatusRequest.ADAPTER) {
        val mnemonic = mnemonic()
        SeedStatusResponse(
            backupCreated = Engine.data().backupCreated,
            mnemonic = mnemonic,
            rootFingerprint = rootFingerprint(mnemonic).toByteString(),
        )
    }

    /** Records that the user has backed the seed up the way the request names. */
    fun createBackup(req: ByteArray, cb: Callback) = Engine.serve(req, cb, CreateSeedBackupRequest.ADAPTER) { request ->
        if (request.type == SeedBackupType.SEED_BACKUP_TYPE_UNKNOWN) {
            throw EngineError(BackendErrorCode.ERR_VALIDATION, "backup type missing")
        }
        mnemonic()
        Engine.data().backupCreated = true
        CreateSeedBackupResponse(backupCreated = true)
    }

    /** Restore: the sent words become the wallet seed once they read as a valid BIP39 phrase. */
    fun replace(req: ByteArray, cb: Callback) = Engine.serve(req, cb, ReplaceSeedRequest.ADAPTER) { request ->
        val given = request.mnemonic.trim().split(Regex("\\s+"))
        val indexes = given.map { words.indexOf(it) }
        if (given.size !in setOf(12, 24) || -1 in indexes || !checksumMatches(indexes)) {
            throw EngineError(BackendErrorCode.ERR_VALIDATION, "invalid recovery phrase")
        }
        val data = Engine.data()
        data.mnemonic = given.joinToString(" ")
        // The user holds the words they restored from.
        data.backupCreated = true
        ReplaceSeedResponse(rootFingerprint = rootFingerprint(data.mnemonic!!).toByteString())
    }

    private fun mnemonic(): String {
        val data = Engine.data()
        return data.mnemonic ?: newMnemonic().also { data.mnemonic = it }
    }

    /** BIP39: 128 bits of entropy plus a 4-bit SHA-256 checksum, read as twelve 11-bit word indexes. */
    private fun newMnemonic(): String {
        val entropy = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val checksum = MessageDigest.getInstance("SHA-256").digest(entropy)[0].toInt() and 0xff
        val bits = BigInteger(1, entropy).shiftLeft(4).or(BigInteger.valueOf((checksum shr 4).toLong()))
        return (11 downTo 0).joinToString(" ") { i -> words[bits.shiftRight(i * 11).toInt() and 0x7ff] }
    }

    /** The last words/3 bits are the first bits of SHA-256 over the entropy the other bits hold. */
    private fun checksumMatches(indexes: List<Int>): Boolean {
        val checksumBits = indexes.size / 3
        val bits = indexes.fold(BigInteger.ZERO) { acc, i -> acc.shiftLeft(11).or(BigInteger.valueOf(i.toLong())) }
        val entropyBytes = (indexes.size * 11 - checksumBits) / 8
        val entropy = bits.shiftRight(checksumBits).toByteArray().takeLast(entropyBytes).toByteArray()
        val padded = ByteArray(entropyBytes - entropy.size) + entropy
        val hash = MessageDigest.getInstance("SHA-256").digest(padded)[0].toInt() and 0xff
        return hash shr (8 - checksumBits) == bits.toInt() and ((1 shl checksumBits) - 1)
    }

    /** BIP32 root fingerprint: HASH160 of the master public key, first four bytes (BIP39 seed, empty passphrase). */
    private fun rootFingerprint(mnemonic: String): ByteArray {
        val seed = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512")
            .generateSecret(PBEKeySpec(mnemonic.toCharArray(), "mnemonic".toByteArray(), 2048, 512)).encoded
        val master = Mac.getInstance("HmacSHA512").apply { init(SecretKeySpec("Bitcoin seed".toByteArray(), "HmacSHA512")) }
            .doFinal(seed)
        val publicKey = SECNamedCurves.getByName("secp256k1").g.multiply(BigInteger(1, master.copyOf(32))).getEncoded(true)
        val sha = MessageDigest.getInstance("SHA-256").digest(publicKey)
        val hash160 = ByteArray(20).also { RIPEMD160Digest().run { update(sha, 0, sha.size); doFinal(it, 0) } }
        return hash160.copyOf(4)
    }

    // The standard English list, as bitcoinj ships it.
    private val words: List<String> by lazy {
        EngineSeed::class.java.getResourceAsStream("/org/bitcoinj/crypto/mnemonic/wordlist/english.txt")!!
            .bufferedReader().readLines()
    }
}
