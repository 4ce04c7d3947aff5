/*
 * Renders the email step of broker sign-in by filling a BrokerScreen spec with one email text
 * field inside a labeled field. The caller owns all state: the screen reads email, status and
 * emailFailed from the UiState and reports edits and taps through onEmailChange, onContinue and
 * onBack. The field therefore changes only when the caller feeds the new text back in through
 * state.email.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType

import com.sybemex.thalia.brokers.presentation.BrokerSignInScreenContract
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerLabeledField
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaTextField
import com.sybemex.thalia.core.util.looksLikeEmail

/**
 * Asks for the email address the provider uses to send a receipt for each purchase.
 */
@Composable
fun BrokerEmailScreen(
    state: BrokerSignInScreenContract.UiState,
    providerName: String,
    onBack: () -> Unit,
    onEmailChange: (String) -> Unit,
    onContinue: () -> Unit,
) {
    // Continue is enabled only while status is Idle and the email passes looksLikeEmail, so during
    // SendingCode it shows "Sending…" and cannot be tapped again.
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = "Sign in",
            title = "Share your email address",
            subtitle = "So $providerName can send you a receipt for each purchase.",
            primaryCta = CtaSpec(
                text = if (state.status == BrokerSignInScreenContract.SignInStatus.SendingCode) "Sending…" else "Continue",
                onClick = onContinue,
                enabled = looksLikeEmail(state.email) &&
                    state.status == BrokerSignInScreenContract.SignInStatus.Idle,
            ),
        ),
        onBack = onBack,
        {},
    ) {
        BrokerLabeledField(
            label = "Email address",
            error = if (state.emailFailed) "Could not send the code. Please try again." else null,
        ) {
            ThaliaTextField(
                value = state.email,
                onValueChange = onEmailChange,
                placeholder = "jane@mail.example",
                keyboardType = KeyboardType.Email,
            )
        }
    }
}
