/*
 * Hosts the broker buy flow by binding a BrokerBuyViewModel to BrokerBuyContent. It renders the
 * view model's UI state and reports entry with an Entered event once. It maps each one-time
 * destination to a parent callback or to opening a URL. Content events go back through sendEvent.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract
import com.sybemex.thalia.brokers.presentation.BrokerBuyViewModel
import com.sybemex.thalia.platform.rememberUrlLauncher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun BrokerBuyFlowScreen(
    viewModel: BrokerBuyViewModel,
    onSignInRequired: () -> Unit,
    onAddAccount: () -> Unit,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onViewOrder: (String) -> Unit,
) {
    // The state is collected only while the lifecycle is at least STARTED, so updates pause while
    // the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val urlLauncher = rememberUrlLauncher()

    // The Unit key makes this effect run once per entry into composition, so Entered is sent again
    // only after the screen leaves and re-enters.
    LaunchedEffect(Unit) {
        viewModel.sendEvent(BrokerBuyScreenContract.UiEvents.Entered)
    }
    LaunchedEffect(Unit) {
        // On Main.immediate, each destination is handled directly on the main thread when already
        // there, rather than being re-dispatched.
        withContext(Dispatchers.Main.immediate) {
            viewModel.oneTimeEvents.collect { destination ->
                when (destination) {
                    BrokerBuyScreenContract.OneTimeEvents.Destination.GoBack -> onClose()
                    BrokerBuyScreenContract.OneTimeEvents.Destination.GoToSignIn -> onSignInRequired()
                    is BrokerBuyScreenContract.OneTimeEvents.Destination.OpenUrl -> urlLauncher.openUrl(destination.url)
                }
            }
        }
    }

    BrokerBuyContent(
        state = uiState,
        onEvent = viewModel::sendEvent,
        onAddAccount = onAddAccount,
        onClose = onClose,
        onDone = onDone,
        onViewOrder = onViewOrder,
    )
}
