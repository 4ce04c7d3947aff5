package com.sybemex.thalia.platform

import androidx.compose.runtime.Composable

/**
 * Biometric authentication.
 *
 * authenticate() shows the biometric prompt; isAvailable() tells whether
 * biometric authentication can be offered.
 */
interface BiometricAuth {
    /**
     * Title, subtitle and cancel label are passed as given, and the outcome is a BiometricResult.
     */
    suspend fun authenticate(
        title: String,
        subtitle: String,
        cancelLabel: String,
    ): BiometricResult

    suspend fun isAvailable(): Boolean
}

/** The platform's biometric prompt, bound to the composition's activity. */
@Composable
expect fun rememberBiometricAuth(): BiometricAuth
