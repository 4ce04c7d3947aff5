package com.sybemex.thalia.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sybemex.thalia.lightning.domain.LightningNodeRepository
import com.sybemex.thalia.lightning.presentation.LightningNodeScreenContract
import com.sybemex.thalia.lightning.presentation.LightningNodeViewModel
import com.sybemex.thalia.lightning.presentation.ui.LightningNodeScreen
import com.sybemex.thalia.payments.domain.PaymentRepository
import com.sybemex.thalia.payments.domain.models.FeeTarget
import com.sybemex.thalia.send.presentation.PreviewStatus
import com.sybemex.thalia.send.presentation.SendPreviewViewModel
import com.sybemex.thalia.send.presentation.SendViewModel
import com.sybemex.thalia.send.presentation.SendingState
import com.sybemex.thalia.send.presentation.UtxoSelection
import com.sybemex.thalia.send.presentation.ui.sendErrorCopy
import org.koin.compose.currentKoinScope

// Builds the preview view model for the send review screen from the route arguments.
private fun createSendPreviewViewModel(
    reviewRoute: Route.SendReview,
    feeTarget: FeeTarget,
    selection: UtxoSelection,
    payments: PaymentRepository,
): SendPreviewViewModel =
    SendPreviewViewModel(
        reviewRoute.accountId,
        reviewRoute.address,
        reviewRoute.amountSats,
        reviewRoute.sendAll,
        feeTarget,
        reviewRoute.customFeeSatVbyte,
        selection,
        payments,
    )

// Confirm action on the send review screen: sends when the preview is ready,
// otherwise retries the preview; a corrupted coin selection only reports an error.
private fun onSendReviewConfirm(
    selection: UtxoSelection,
    corruptedSelectionMessage: String,
    previewVm: SendPreviewViewModel,
    sendVm: SendViewModel,
    reviewRoute: Route.SendReview,
    feeTarget: FeeTarget,
    error: MutableState<String?>,
    previewStatus: State<PreviewStatus>,
) {
    when (selection) {
        UtxoSelection.Corrupted -> {
            // A corrupted selection never reaches send or retry; only the message is shown.
            error.value = corruptedSelectionMessage
        }

        is UtxoSelection.Valid -> {
            when (previewStatus.value) {
                // Confirm while the preview is still Loading also calls retry, so the preview is
                // re-requested rather than waited on.
                PreviewStatus.Loading, PreviewStatus.Failed -> previewVm.retry()
                is PreviewStatus.Ready -> sendVm.send(
                    reviewRoute.address,
                    reviewRoute.amountSats,
                    reviewRoute.sendAll,
                    feeTarget,
                    reviewRoute.customFeeSatVbyte,
                    selection.outpoints,
                    reviewRoute.note,
                )
            }
        }
    }
}

// Reacts to a terminal sending state: navigates to the broadcast screen on success,
// shows the error copy on failure, then acknowledges the state.
private fun onSendReviewSendingState(
    navController: NavHostController,
    reviewRoute: Route.SendReview,
    sendVm: SendViewModel,
    sendingState: State<SendingState>,
    previewStatus: State<PreviewStatus>,
    error: MutableState<String?>,
) {
    when (val sendState = sendingState.value) {
        is SendingState.Done -> {
            when (val ready = previewStatus.value) {
                is PreviewStatus.Ready -> {
                    // Amounts shown after broadcast come from the Ready preview, not from the
                    // route's amountSats.
                    navController.navigate(
                        Route.Broadcasting(
                            reviewRoute.accountId,
                            ready.preview.amountSats,
                            (ready.preview.amountFiat * 100.0).toLong(),
                            (ready.preview.feeFiat * 100.0).toLong(),
                            reviewRoute.address,
                            sendState.txId,
                        ),
                    ) {
                        // Removing the review entry means back from the broadcasting screen does
                        // not return to the confirm step.
                        popUpTo<Route.SendReview> { inclusive = true }
                    }
                }

                // A Done state with no Ready preview neither navigates nor sets an error.
                PreviewStatus.Loading, PreviewStatus.Failed -> Unit
            }
        }

        is SendingState.Failed -> {
            // Failures are shown through sendErrorCopy, not as the raw error.
            error.value = sendErrorCopy(sendState.error)
        }

        else -> Unit
    }
    // This runs after every branch, including when Done arrives while the preview is not Ready and
    // nothing navigates, so the state is acknowledged either way.
    sendVm.acknowledgeTerminal()
}

/**
 * Registers the lightning node screen and the remote lightning payment screen.
 */
private fun NavGraphBuilder.remoteLightningRoutes(navController: NavHostController) {
    composable<Route.LightningNode> {
        val scope = currentKoinScope()
        // Keyed on the scope, so the repository is resolved once per scope rather than on each
        // recomposition.
        val lightningNodeRepo = remember(scope) { scope.get<LightningNodeRepository>() }
        // The factory runs only when no view model exists yet for this back stack entry.
        val vm: LightningNodeViewModel = viewModel {
            LightningNodeViewModel(lightningNodeRepo)
        }
        val state by vm.uiState.collectAsState()
        // The Unit key starts collection once for as long as this destination stays composed.
        LaunchedEffect(Unit) {
            vm.effects.collect { effect ->
                when (effect) {
                    is LightningNodeScreenContract.Effect.NavigateToNodeDetail -> Unit

                    is LightningNodeScreenContract.Effect.GoToPayment -> {
                        // Hand the BOLT-11 string forward via SavedStateHandle so
                        // the payment screen can read it without it being part
                        // of the route.
                        navController.currentBackStackEntry
                            ?.savedStateHandle
                            ?.set(PendingPaymentKeys.PENDING_BOLT11, effect.bolt11)
                        navController.navigate(Route.RemoteLightningPayment) {
                            // Pop LightningNodeScreen so back from payment skips it.
                            popUpTo(Route.LightningNode) { inclusive = true }
                        }
                    }

                    is LightningNodeScreenContract.Effect.NavigateBack -> navController.popBackStack()
                }
            }
        }
        LightningNodeScreen(
            state = state,
            onEvent = vm::onEvent,
            onBack = { navController.popBackStack() },
        )
    }
    composable<Route.RemoteLightningPayment> { entry ->
        remoteLightningPaymentScreen(navController, this, entry)
    }
}
