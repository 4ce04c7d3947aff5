/*
 * Stores each value AES-256-GCM encrypted in its own file under files/secure_keystore, with the
 * store key used as the file name. put encrypts with a fresh nonce and writes the nonce followed
 * by ciphertext and tag to a temp file, then renames it into place. get reads the file back,
 * splits off the 12-byte nonce and decrypts. masterKey makes the Keystore key under a fixed alias
 * on first use and reuses it after that. It is synchronized so two threads cannot both find the
 * key missing and both generate it.
 */
package com.sybemex.thalia.platform

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.File
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val GCM_IV_BYTES = 12
private const val GCM_TAG_BITS = 128
private const val KEYSTORE_PROVIDER = "AndroidKeyStore"
private const val MASTER_KEY_ALIAS = "thalia_secure_keystore_master_v1"
private const val SECURE_STORE_DIR = "secure_keystore"

actual fun createSecureKeyStore(): SecureKeyStore = AndroidSecureKeyStore()

/**
 * [SecureKeyStore] that keeps each value AES-GCM encrypted in its own file under
 * files/secure_keystore. The AES key is made in the Android Keystore and never leaves it.
 */
class AndroidSecureKeyStore : SecureKeyStore {

    // appContext must be set before construction, or requireNotNull throws
    // IllegalArgumentException.
    private val dir = File(requireNotNull(appContext) { "appContext is not set" }.filesDir, SECURE_STORE_DIR)

    override suspend fun get(key: String): ByteArray? = withContext(Dispatchers.IO) {
        val file = File(dir, key)
        // An absent file means no value, so the result is null rather than an error.
        if (!file.exists()) return@withContext null
        val blob = file.readBytes()
        // Stored as nonce ‖ ciphertext+tag.
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // A 5-byte value is stored as 12 nonce bytes, then 5 ciphertext bytes, then a 16-byte tag
        // (128 bits), 33 bytes in all.
        cipher.init(Cipher.DECRYPT_MODE, masterKey(), GCMParameterSpec(GCM_TAG_BITS, blob, 0, GCM_IV_BYTES))
        // doFinal checks the tag and throws AEADBadTagException if the bytes or the key no longer
        // match.
        cipher.doFinal(blob, GCM_IV_BYTES, blob.size - GCM_IV_BYTES)
    }

    override suspend fun put(key: String, value: ByteArray) = withContext(Dispatchers.IO) {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The keystore picks the nonce.
        cipher.init(Cipher.ENCRYPT_MODE, masterKey())
        // get depends on this prefix being exactly GCM_IV_BYTES long.
        val blob = cipher.iv + cipher.doFinal(value)
        dir.mkdirs()
        // Written beside the target and renamed, so a crash never leaves half a value.
        val tmp = File(dir, "$key.tmp")
        tmp.writeBytes(blob)
        // renameTo reports failure by returning false, and check turns that into
        // IllegalStateException.
        check(tmp.renameTo(File(dir, key))) { "cannot store $key" }
    }

    override suspend fun remove(key: String) {
        // The result of delete is ignored, so removing an absent key does nothing.
        withContext(Dispatchers.IO) { File(dir, key).delete() }
    }

    @Synchronized
    private fun masterKey(): SecretKey {
        // load(null) must run before the AndroidKeyStore can be queried.
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
        (keyStore.getKey(MASTER_KEY_ALIAS, null) as? SecretKey)?.let { return it }
        val spec = KeyGenParameterSpec.Builder(
            MASTER_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()
        // The generated key stays in the Keystore under the alias, so later calls find it and
        // return early.
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_PROVIDER)
            .apply { init(spec) }
            .generateKey()
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
