package com.sybemex.thalia.platform

/**
 * Manages a random "device password" kept in the [SecureKeyStore].
 *
 * Generated once using a secure random source, then reused.
 */
object DevicePassword {

    /** Storage key in the [SecureKeyStore]. */
    const val KEY = "secrets.device_password_v1"

    /**
     * 32 random bytes, which is 256 bits.
     */
    const val SIZE_BYTES = 32

    /**
     * Returns the device password, generating + persisting a new one if none of the expected size
     * has been stored.
     */
    suspend fun loadOrCreate(store: SecureKeyStore): ByteArray {
        val existing = store.get(KEY)
        // A stored value of any other size counts as missing and is overwritten with fresh bytes.
        if (existing != null && existing.size == SIZE_BYTES) {
            return existing
        }
        val fresh = secureRandomBytes(SIZE_BYTES)
        store.put(KEY, fresh)
        return fresh
    }
}

/** [size] bytes from the platform's secure random source. */
expect fun secureRandomBytes(size: Int): ByteArray
