package com.sybemex.thalia.ui.security

object SecuritySettingsContract {
    sealed interface Events {
        sealed interface UiEvents : Events {
            data object DisableLock : UiEvents
            data class SetBiometric(val enabled: Boolean) : UiEvents
            /**
             * Forwarded to the repository unchanged; nothing here bounds seconds.
             */
            data class SetTimeout(val seconds: Int) : UiEvents

            /**
             * Sent by the UI once it has resolved whether biometric authentication is
             * available; the result is exposed as [UiState.biometricAvailable].
             */
            data class BiometricAvailabilityResolved(val available: Boolean) : UiEvents
        }
    }

    /**
     * timeoutSeconds 300 is five minutes. biometricAvailable stays false until the UI reports it
     * through BiometricAvailabilityResolved.
     */
    data class UiState(
        val enabled: Boolean = false,
        val biometricEnabled: Boolean = false,
        val timeoutSeconds: Int = 300,
        val biometricAvailable: Boolean = false,
    )
}
