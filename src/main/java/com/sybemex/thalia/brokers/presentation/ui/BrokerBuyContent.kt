/*
 * Chooses which broker buy screen to show from the current UiState: a spinner while preparing, an
 * unavailable notice, a verification prompt, or the buy steps once Ready. The unavailable and
 * verification screens both go back through onClose. Only the Ready branch receives onEvent,
 * onAddAccount, onDone and onViewOrder, while the verification branch turns a tap into a
 * VerifyTapped event.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract
import com.sybemex.thalia.brokers.presentation.ui.composables.FlowSpinner

/** Top-level switch: preparing → unavailable / verification / the buy steps. */
@Composable
internal fun BrokerBuyContent(
    state: BrokerBuyScreenContract.UiState,
    onEvent: (BrokerBuyScreenContract.UiEvents) -> Unit,
    onAddAccount: () -> Unit,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onViewOrder: (String) -> Unit,
) {
    // The Box fills the whole screen and pins whichever child is shown to the top-left corner.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Preparing and Unavailable are matched as single values. NeedsVerification and Ready are
        // type checks, which smart-cast state so its providerName, link and hostedFlowAvailable
        // can be read.
        when (state) {
            BrokerBuyScreenContract.UiState.Preparing -> FlowSpinner()

            BrokerBuyScreenContract.UiState.Unavailable ->
                BrokerUnavailableScreen(
                    barTitle = "Buy Bitcoin",
                    reason = "This broker isn't available right now.",
                    onBack = onClose,
                )

            is BrokerBuyScreenContract.UiState.NeedsVerification ->
                BrokerVerificationScreen(
                    barTitle = "Buy Bitcoin",
                    providerName = state.providerName,
                    verificationLink = state.link,
                    hostedFlowAvailable = state.hostedFlowAvailable,
                    onVerify = remember(onEvent) {
                        { onEvent(BrokerBuyScreenContract.UiEvents.VerifyTapped) }
                    },
                    onBack = onClose,
                )

            is BrokerBuyScreenContract.UiState.Ready ->
                BrokerBuyStep(
                    state = state,
                    onEvent = onEvent,
                    onAddAccount = onAddAccount,
                    onClose = onClose,
                    onDone = onDone,
                    onViewOrder = onViewOrder,
                )
        }
    }
}
