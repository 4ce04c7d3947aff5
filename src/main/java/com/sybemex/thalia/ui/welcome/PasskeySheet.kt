package com.sybemex.thalia.ui.welcome

import androidx.compose.runtime.Composable

import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaConfirmSheet

/**
 * Offers a passkey on this device for [email] instead of the email code.
 */
@Composable
fun PasskeySheet(
    email: String,
    onContinue: () -> Unit,
    onDismiss: () -> Unit,
) {
    ThaliaConfirmSheet(
        title = "Use a passkey",
        body = "Sign in as $email with a passkey saved on this device. No code to type.",
        confirm = CtaSpec(text = "Continue", onClick = onContinue),
        dismissText = "Not now",
        onDismiss = onDismiss,
    )
}
