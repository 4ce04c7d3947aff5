package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sybemex.thalia.brokers.presentation.BrokerSignInViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stateful root for the broker email sign-in flow: collects the
 * [BrokerSignInViewModel.uiState] snapshot and forwards user taps via
 * [BrokerSignInViewModel.sendEvent], delegating the actual step logic to the
 * prop-only [BrokerSignInContent].
 *
 * Also watches [BrokerSignInViewModel.oneTimeEvents] inline: every emitted
 * one-time event makes the screen call [onSignedIn].
 *
 * @param viewModel Source of truth for state + event sink.
 * @param onSignedIn Invoked for each one-time event from the ViewModel.
 * @param onClose Invoked when the user taps the close button.
 */
@Composable
fun BrokerSignInScreen(
    viewModel: BrokerSignInViewModel,
    onSignedIn: () -> Unit,
    onClose: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Forward the one-time events to the host on the immediate main dispatcher.
    LaunchedEffect(Unit) {
        // Main.immediate skips the re-dispatch when already on the main thread, so onSignedIn runs
        // without a queued hop.
        withContext(Dispatchers.Main.immediate) {
            // Keyed on Unit, this collector starts once and lives until the screen leaves
            // composition; the event value is ignored, so any emission means signed in.
            viewModel.oneTimeEvents.collect {
                onSignedIn()
            }
        }
    }

    BrokerSignInContent(
        state = state,
        onEvent = viewModel::sendEvent,
        onClose = onClose,
    )
}
