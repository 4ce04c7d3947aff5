/*
 * Supplies Android's secure random bytes and a blocking way to load or create the device password.
 */
package com.sybemex.thalia.platform

import java.security.SecureRandom
import kotlinx.coroutines.runBlocking

actual fun secureRandomBytes(size: Int): ByteArray =
    ByteArray(size).also { SecureRandom().nextBytes(it) }

internal fun loadOrCreateDevicePasswordBlocking(): ByteArray = runBlocking {
    DevicePassword.loadOrCreate(createSecureKeyStore())
}
