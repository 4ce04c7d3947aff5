package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import com.sybemex.thalia.brokers.presentation.BrokerSignInScreenContract

/**
 * Shared body for the broker email sign-in flow. Pure dispatch on
 * [BrokerSignInScreenContract.Step].
 *
 * @param state Immutable snapshot from the ViewModel; every render reads it.
 * @param onEvent Forwards user intents to
 *   [BrokerSignInViewModel.sendEvent]; wired straight in [BrokerSignInScreen].
 * @param onClose Top-bar close action, handled by the caller.
 */
@Composable
fun BrokerSignInContent(
    state: BrokerSignInScreenContract.UiState,
    onEvent: (BrokerSignInScreenContract.Events.UiEvents) -> Unit,
    onClose: () -> Unit,
) {
    // Only the step picks which screen renders; every other field of state is passed through
    // untouched to the chosen screen.
    when (state.step) {
        BrokerSignInScreenContract.Step.Email ->
            BrokerEmailScreen(
                state = state,
                providerName = state.providerName,
                onBack = onClose,
                onEmailChange = { onEvent(BrokerSignInScreenContract.Events.UiEvents.EmailChanged(it)) },
                onContinue = { onEvent(BrokerSignInScreenContract.Events.UiEvents.CodeRequested) },
            )

        // Resend sends the same CodeRequested event as the email step's request button, so the
        // ViewModel cannot tell a first request from a resend.
        BrokerSignInScreenContract.Step.Code ->
            BrokerCodeScreen(
                state = state,
                onBack = { onEvent(BrokerSignInScreenContract.Events.UiEvents.BackToEmailTapped) },
                onCodeChange = { onEvent(BrokerSignInScreenContract.Events.UiEvents.CodeChanged(it)) },
                onSubmit = { onEvent(BrokerSignInScreenContract.Events.UiEvents.CodeSubmitted) },
                onResend = { onEvent(BrokerSignInScreenContract.Events.UiEvents.CodeRequested) },
            )
    }
}
