package com.sybemex.thalia.platform

/** Encrypted key/value persistence backed by the platform secure storage. */
interface SecureKeyStore {

    /** Reads the value stored under [key]. */
    suspend fun get(key: String): ByteArray?

    /** Writes [value] to secure storage under [key]. */
    suspend fun put(key: String, value: ByteArray)

    /** Removes any stored value for [key]. */
    suspend fun remove(key: String)
}

/** The platform's secure store. */
expect fun createSecureKeyStore(): SecureKeyStore
