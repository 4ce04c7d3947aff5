package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract
import com.sybemex.thalia.brokers.presentation.BrokerSellViewModel
import com.sybemex.thalia.platform.rememberUrlLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The in-app sell flow. Reports entry to [viewModel] once, then routes its one-time
 * navigation events: [onSignInRequired] for sign-in, [onClose] to leave the flow, and
 * opening URLs through the platform launcher. [onDone] and [onViewOrder] are handed
 * on to the content.
 */
@Composable
fun BrokerSellFlowScreen(
    viewModel: BrokerSellViewModel,
    onSignInRequired: () -> Unit,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onViewOrder: (String) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val urlLauncher = rememberUrlLauncher()

    // Keyed on Unit, so Entered is sent once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.sendEvent(BrokerSellScreenContract.UiEvents.Entered) }

    LaunchedEffect(Unit) {
        // Collecting on Main.immediate handles each event without an extra dispatch when already
        // on the main thread.
        withContext(Dispatchers.Main.immediate) {
            viewModel.oneTimeEvents.collect {
                when (it) {
                    BrokerSellScreenContract.OneTimeEvents.Destination.GoBack -> onClose()
                    BrokerSellScreenContract.OneTimeEvents.Destination.GoToSignIn -> onSignInRequired()
                    is BrokerSellScreenContract.OneTimeEvents.Destination.OpenUrl -> urlLauncher.openUrl(it.url)
                }
            }
        }
    }

    BrokerSellContent(
        state = state,
        onEvent = viewModel::sendEvent,
        onClose = onClose,
        onDone = onDone,
        onViewOrder = onViewOrder,
    )
}
