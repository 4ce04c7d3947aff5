/*
 * Builds the lock screen subtitle text and error flag from cooldown, error and biometric state.
 */
package com.sybemex.thalia.ui.security

import com.sybemex.thalia.core.util.formatCooldown

internal fun lockSubtitle(
    cooldownRemainingMs: Long,
    errorText: String?,
    isBiometricEnabled: Boolean,
): LockSubtitleConfig {
    val isError = cooldownRemainingMs > 0L || errorText != null
    // The order sets priority: a positive cooldown hides errorText, and with neither the text is
    // empty unless biometrics are enabled.
    val text = when {
        cooldownRemainingMs > 0L -> "Try again in ${formatCooldown(cooldownRemainingMs)}"
        errorText != null -> errorText
        isBiometricEnabled -> "Or unlock with Face ID"
        else -> ""
    }
    return LockSubtitleConfig(text = text, isError = isError)
}
