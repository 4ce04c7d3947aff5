/*
 * Maps the sell flow's current UiState to one full-screen composable: a spinner while preparing,
 * an unavailable screen, a verification screen, or the sell step once ready. It holds no state of
 * its own and only forwards the caller's callbacks, turning a verify tap into
 * UiEvents.VerifyTapped and using onClose as the back action everywhere but the ready step.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract.UiEvents
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract.UiState
import com.sybemex.thalia.brokers.presentation.ui.composables.FlowSpinner

/**
 * Renders the sell-bitcoin flow for the given [UiState].
 */
@Composable
fun BrokerSellContent(
    state: UiState,
    onEvent: (UiEvents) -> Unit,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onViewOrder: (orderId: String) -> Unit,
) {
    // Fills the whole screen and anchors each child to the top-left corner.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Preparing and Unavailable are matched by equality, the others by type, so their fields
        // such as providerName and link can be read.
        when (state) {
            UiState.Preparing -> FlowSpinner()

            // Uses a fixed reason, whereas NoEligibleAccount builds its reason from the provider
            // name.
            UiState.Unavailable -> BrokerUnavailableScreen(
                barTitle = "Sell Bitcoin",
                reason = "This broker isn't available right now.",
                onBack = onClose,
            )

            is UiState.NoEligibleAccount -> BrokerUnavailableScreen(
                barTitle = "Sell Bitcoin",
                reason = noEligibleAccountReasonFor(state.providerName),
                onBack = onClose,
            )

            is UiState.NeedsVerification -> BrokerVerificationScreen(
                barTitle = "Sell Bitcoin",
                providerName = state.providerName,
                verificationLink = state.link,
                hostedFlowAvailable = state.hostedFlowAvailable,
                onVerify = { onEvent(UiEvents.VerifyTapped) },
                onBack = onClose,
            )

            is UiState.Ready -> BrokerSellStep(
                state = state,
                onEvent = onEvent,
                onClose = onClose,
                onDone = onDone,
                onViewOrder = onViewOrder,
            )
        }
    }
}
