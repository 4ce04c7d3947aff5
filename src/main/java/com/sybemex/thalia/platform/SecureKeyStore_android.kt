package com.sybemex.thalia.platform

/**
 * Standard GCM sizes: a 12-byte (96-bit) nonce and a full 128-bit tag.
 */
private const val GCM_IV_BYTES = 12
private const val GCM_TAG_BITS = 128
private const val KEYSTORE_PROVIDER = "AndroidKeyStore"
private const val MASTER_KEY_ALIAS = "thalia_secure_keystore_master_v1"
private const val SECURE_STORE_DIR = "secure_keystore"

actual fun createSecureKeyStore(): SecureKeyStore = AndroidSecureKeyStore()
