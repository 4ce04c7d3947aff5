/*
 * Renders the email-confirmation step of broker sign-in from a UiState and holds no state itself.
 * Whether state.codeLength is null picks between a fixed-length OTP input and a free text field.
 * The sign-in status gates both actions, and the entered code, the failure flag and the status all
 * come back from the caller after the callbacks fire.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.brokers.presentation.BrokerSignInScreenContract
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.FormError
import com.sybemex.thalia.core.ui.composables.OtpInput
import com.sybemex.thalia.core.ui.composables.ThaliaTextField

/**
 * Email confirmation step of broker sign-in: a fixed-length code when the
 * provider has one, otherwise a pasted link or the code it contains.
 */
@Composable
public fun BrokerCodeScreen(
    state: BrokerSignInScreenContract.UiState,
    onBack: () -> Unit,
    onCodeChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onResend: () -> Unit,
) {
    val t = LocalThaliaColors.current
    // Each flag compares the status against a single value, so at most one is true. Idle gates
    // both Continue and the resend link, so neither can fire while a send or a verification is
    // running.
    val idle = state.status == BrokerSignInScreenContract.SignInStatus.Idle
    val verifying = state.status == BrokerSignInScreenContract.SignInStatus.VerifyingCode
    val sending = state.status == BrokerSignInScreenContract.SignInStatus.SendingCode
    // Null when there is no fixed code length: the header copy, field, and
    // resend label switch to the pasted link-or-code variant.
    val codeLength = state.codeLength
    // Continue needs both state.canSubmitCode and Idle. For example, during VerifyingCode it reads
    // Verifying… and stays disabled even when the code is complete.
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = "Sign in",
            title = "Confirm your email address",
            subtitle = if (codeLength != null) "Enter the $codeLength-digit code we emailed you."
            else "Paste the link from the email we sent you, or the code it contains.",
            primaryCta = CtaSpec(
                text = if (verifying) "Verifying…" else "Continue",
                enabled = state.canSubmitCode && idle,
                onClick = onSubmit,
            ),
        ),
        onBack = onBack,
        // Empty slot in place of BrokerScreen's default.
        {},
    ) {
        // The same null check as the subtitle keeps the field in the same variant. With codeLength
        // 6, the subtitle reads "Enter the 6-digit code" and OtpInput gets length 6.
        if (codeLength != null) {
            OtpInput(
                value = state.code,
                onValueChange = onCodeChange,
                length = codeLength,
            )
        } else {
            // The Uri keyboard suits a pasted link. onCodeChange receives either a link or a bare
            // code, and this screen does not tell them apart.
            ThaliaTextField(
                value = state.code,
                onValueChange = onCodeChange,
                placeholder = "Link or code from the email",
                keyboardType = KeyboardType.Uri,
            )
        }
        // While codeFailed is true, the error replaces the resend link, and a 12dp gap sits above
        // it instead of 16dp.
        if (state.codeFailed) {
            Spacer(Modifier.height(12.dp))
            FormError(
                text = if (codeLength != null) "That code isn't right. Check it and try again."
                else "That link or code isn't right. Check it and try again.",
            )
        } else {
            Spacer(Modifier.height(16.dp))
            Text(
                text = when {
                    // Sending is checked first, so during SendingCode the label reads Sending… in
                    // the tertiary colour whatever codeLength is. It is also not clickable then,
                    // because idle is false.
                    sending -> "Sending…"
                    codeLength != null -> "Resend code"
                    else -> "Resend link"
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = idle, onClick = onResend),
                color = if (sending) t.textTertiary else t.linkInk,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
        }
    }
}
