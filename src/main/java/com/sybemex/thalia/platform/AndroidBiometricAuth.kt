/*
 * Checks for and runs weak-class biometric authentication on the given FragmentActivity, turning
 * the callback-based BiometricPrompt into a suspending call. isAvailable and authenticate use the
 * same BIOMETRIC_WEAK class, so a true availability check matches what the prompt will accept.
 * authenticate resumes its coroutine once with Success, Cancelled, Unavailable or Failed, and
 * cancelling the coroutine dismisses the prompt.
 */
package com.sybemex.thalia.platform

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * [BiometricAuth] backed by AndroidX Biometric's [BiometricPrompt]. The
 * biometric prompt takes an explicit Activity reference, so the activity is
 * passed in at construction time.
 */
internal class AndroidBiometricAuth(
    private val activity: FragmentActivity,
) : BiometricAuth {

    override suspend fun isAvailable(): Boolean {
        val manager = BiometricManager.from(activity)
        val can = manager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK,
        )
        // Any status other than BIOMETRIC_SUCCESS, such as nothing enrolled or no hardware, yields
        // false.
        return can == BiometricManager.BIOMETRIC_SUCCESS
    }

    override suspend fun authenticate(
        title: String,
        subtitle: String,
        cancelLabel: String,
    ): BiometricResult = suspendCancellableCoroutine { cont ->
        val executor = ContextCompat.getMainExecutor(activity)
        // Callbacks are posted to the main executor, so every resume below happens on the main
        // thread.
        val prompt = BiometricPrompt(
            activity,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // The isActive check stops a late callback from resuming a coroutine that was
                    // already cancelled.
                    if (cont.isActive) cont.resume(BiometricResult.Success)
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    if (!cont.isActive) return
                    // User dismissal or the negative button maps to Cancelled, missing enrolment
                    // or hardware maps to Unavailable, and every other code becomes Failed with
                    // the platform's message.
                    val mapped = when (errorCode) {
                        BiometricPrompt.ERROR_USER_CANCELED,
                        BiometricPrompt.ERROR_CANCELED,
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON,
                        -> BiometricResult.Cancelled

                        BiometricPrompt.ERROR_NO_BIOMETRICS,
                        BiometricPrompt.ERROR_HW_UNAVAILABLE,
                        BiometricPrompt.ERROR_HW_NOT_PRESENT,
                        -> BiometricResult.Unavailable

                        else -> BiometricResult.Failed(errString.toString())
                    }
                    cont.resume(mapped)
                }

                // Soft failure — the prompt stays open and the user can try
                // again, so this isn't surfaced to the caller.
                override fun onAuthenticationFailed() {}
            },
        )

        // A negative button label is required here because device-credential fallback is not among
        // the allowed authenticators.
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setNegativeButtonText(cancelLabel)
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK,
            )
            .build()

        prompt.authenticate(info)

        // Cancelling the waiting coroutine closes the prompt, which then reports ERROR_CANCELED to
        // a callback that the isActive guard ignores.
        cont.invokeOnCancellation { prompt.cancelAuthentication() }
    }
}
