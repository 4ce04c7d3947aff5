/*
 * Models the four outcomes of a biometric prompt; only Failed carries a message.
 */
package com.sybemex.thalia.platform

sealed interface BiometricResult {
    data object Success : BiometricResult

    data object Cancelled : BiometricResult

    data object Unavailable : BiometricResult

    data class Failed(
        val message: String,
    ) : BiometricResult
}
