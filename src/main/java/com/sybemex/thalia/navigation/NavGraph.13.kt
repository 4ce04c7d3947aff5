/*
 * Shows the review step of an outgoing payment and turns the user's confirmation into a signing
 * request. Route arguments feed two view models. The preview model builds the transaction from the
 * chosen coins, and its status fills the confirmation screen. The send model signs the prepared
 * transaction from that preview, and its state drives the progress dialog. Two nullable messages,
 * a broadcast error and a preview failure, share one failure sheet; confirming does nothing until
 * the preview is Ready.
 */
package com.sybemex.thalia.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.core.util.formatFiatAmount
import com.sybemex.thalia.core.util.formatSatsAsBtc
import com.sybemex.thalia.data.SignCoordinator
import com.sybemex.thalia.payments.domain.PaymentRepository
import com.sybemex.thalia.payments.domain.models.FeeTarget
import com.sybemex.thalia.send.presentation.PreviewStatus
import com.sybemex.thalia.send.presentation.SendPreviewViewModel
import com.sybemex.thalia.send.presentation.SendViewModel
import com.sybemex.thalia.send.presentation.SendingState
import com.sybemex.thalia.send.presentation.UtxoSelection
import com.sybemex.thalia.send.presentation.reconstructUtxoSelection
import com.sybemex.thalia.send.presentation.ui.dustWarningMessage
import com.sybemex.thalia.send.presentation.ui.SendConfirmationScreen
import com.sybemex.thalia.send.presentation.ui.composables.SendFailedSheet
import com.sybemex.thalia.ui.payments.SendingProgressDialog
import org.koin.compose.koinInject

// Builds the send review route: resolves the view models and the coin selection, runs the
// preview effects, and lays out the confirmation screen with its progress and failure sheets.
fun NavGraphBuilder.sendReviewRoute(navController: NavHostController) {
    // The typed destination decodes its arguments with toRoute, so every value below comes from
    // the back stack entry's saved route.
    composable<Route.SendReview> { backStackEntry ->
            val reviewRoute = backStackEntry.toRoute<Route.SendReview>()

            // Both dependencies come from Koin and are handed to both view models, so signing and
            // preview use the same repository.
            val signCoordinator = koinInject<SignCoordinator>()
            val paymentRepository = koinInject<PaymentRepository>()
            // The viewModel factory runs only when the entry's store has no instance yet, so route
            // values are captured once, at first creation.
            val sendViewModel: SendViewModel =
                viewModel {
                    SendViewModel(
                        accountId = reviewRoute.accountId,
                        paymentRepository = paymentRepository,
                        signCoordinator = signCoordinator,
                    )
                }
            // Each change in sending state recomposes the route; the progress dialog and its
            // dismiss logic read this value.
            val sendingState by sendViewModel.state.collectAsState()

            // Broadcast error message shown in the failure sheet.
            var broadcastError by remember { mutableStateOf<String?>(null) }

            // Parse the fee target from the route string, falling back to Normal.
            val feeTarget = remember(reviewRoute.feeTargetName) {
                // valueOf throws for a name that matches no constant; runCatching turns that into
                // Normal instead of crashing the composition.
                runCatching { FeeTarget.valueOf(reviewRoute.feeTargetName) }
                    .getOrDefault(FeeTarget.Normal)
            }

            // Reconstruct the coin selection from the route's selected UTXO keys.
            val selection = remember(reviewRoute) {
                // Keyed on the whole route object, so the keys are parsed again only if a
                // different route is decoded.
                reconstructUtxoSelection(reviewRoute.selectedUtxoKeys)
            }
            val corruptedSelectionMessage =
                "Could not reconstruct the selected coins. Go back and re-pick the coins to send."

            // Never build against unknown coins: a corrupted selection surfaces the error sheet.
            LaunchedEffect(selection) {
                // Keyed on the selection, so this runs once per selection value and raises the
                // sheet with a message that outranks any preview failure.
                if (selection == UtxoSelection.Corrupted) {
                    broadcastError = corruptedSelectionMessage
                }
            }

            // Preview honors exactly the selected coins.
            val previewViewModel: SendPreviewViewModel =
                viewModel {
                    // The preview model is built even for a Corrupted selection; the failure
                    // effect below ignores that case.
                    SendPreviewViewModel(
                        accountId = reviewRoute.accountId,
                        toAddress = reviewRoute.address,
                        amountSats = reviewRoute.amountSats,
                        feeTarget = feeTarget,
                        selection = selection,
                        sendAll = reviewRoute.sendAll,
                        paymentRepository = paymentRepository,
                    )
                }
            val previewStatus by previewViewModel.status.collectAsState()

            // Preview failure message shown in the failure sheet.
            var previewFailureMessage by remember { mutableStateOf<String?>(null) }

            // Mirrors a failed preview into the failure sheet.
            LaunchedEffect(previewViewModel) {
                // With a non-Valid selection no preview failure is mirrored, so the
                // corrupted-selection message stays the only sheet text.
                if (selection !is UtxoSelection.Valid) return@LaunchedEffect
                // Collection lasts as long as the effect, so a later Failed emission after the
                // sheet was dismissed sets the message again and reopens it.
                previewViewModel.status.collect { status ->
                    if (status == PreviewStatus.Failed) {
                        previewFailureMessage = "Could not prepare the transaction."
                    }
                }
            }

            // The built preview; null while loading or after a failure.
            val previewTransaction = (previewStatus as? PreviewStatus.Ready)?.preview

            // Dust threshold from UI config, 1000 sats when unset or not a number.
            val dustThresholdSats: Long =
                koinInject<UIConfigRepository>()
                    .entries
                    .collectAsState()
                    .value["bitcoin.dust_threshold_sats"]
                    ?.toLongOrNull()
                    ?: 1_000L

            // Until the preview is Ready, the BTC fields show a dash and the fiat fields stay
            // blank.
            SendConfirmationScreen(
                destinationAddress = reviewRoute.address,
                amountSats = previewTransaction?.let { formatSatsAsBtc(it.amountSats) } ?: "—",
                amountFiat = previewTransaction?.let { formatFiatAmount(it.amountFiat) } ?: "",
                feeSats = previewTransaction?.let { formatSatsAsBtc(it.feeSats) } ?: "—",
                feeFiat = previewTransaction?.let { formatFiatAmount(it.feeFiat) } ?: "",
                totalSats = previewTransaction?.let { formatSatsAsBtc(it.totalSats) } ?: "—",
                totalFiat = previewTransaction?.let { formatFiatAmount(it.totalFiat) } ?: "",
                onConfirm = {
                    val coins = selection as? UtxoSelection.Valid
                    if (coins == null) {
                        // Confirming with a bad selection raises the message again, for example
                        // after the user closed the first sheet.
                        broadcastError = corruptedSelectionMessage
                    } else {
                        // Sign exactly the transaction the user reviewed.
                        val reviewed = (previewStatus as? PreviewStatus.Ready)?.preview
                        // previewStatus is read at click time, so a tap while loading, after a
                        // failure or without a prepared transaction does nothing.
                        val preparedTx = reviewed?.preparedTransaction
                        if (preparedTx != null) {
                            // The amount comes from the reviewed preview, not the route, so for a
                            // sweep the signed amount is the one the preview computed.
                            sendViewModel.sign(
                                accountId = reviewRoute.accountId,
                                toAddress = reviewRoute.address,
                                amountSats = reviewed.amountSats,
                                feeTarget = feeTarget,
                                selection = coins,
                                isOptimized = reviewRoute.isOptimized,
                                isSweep = reviewRoute.sendAll,
                                txNote = reviewRoute.note,
                                preparedTransaction = preparedTx,
                            )
                        }
                    }
                },
                onEdit = { navController.popBackStack() },
                sendAllWarning = run {
                    // "Send Max" spends only the selected coins, not the full balance.
                    val selectedCount = (selection as? UtxoSelection.Valid)?.outpoints?.size ?: 0
                    // For example, sendAll with 3 valid outpoints yields a warning naming 3 coins;
                    // with a Corrupted selection the count is 0 and no warning appears.
                    if (reviewRoute.sendAll && selectedCount > 0) {
                        "\"Send Max\" drains only the $selectedCount selected coin(s), not " +
                            "your full balance. The total below is the value of those coins."
                    } else {
                        // A null warning leaves the screen without the Send Max notice.
                        null
                    }
                },
                dustWarning = run {
                    val inputSats =
                        previewTransaction?.selectedInputSats.orEmpty()
                    val dustInputs =
                        inputSats.filter { it <= dustThresholdSats }
                    // Only the inputs at or below the threshold are passed, together with the
                    // threshold used.
                    dustWarningMessage(dustInputs, dustThresholdSats)
                },
                note = reviewRoute.note,
            )

            // The dialog renders whatever sendingState holds; dismissing it resets that state and
            // clears the broadcast error.
            SendingProgressDialog(
                state = sendingState,
                onDismiss = {
                    if (sendingState is SendingState.Success) {
                        // inclusive = false pops every screen above Home and leaves Home on top,
                        // and this happens only after a successful send.
                        navController.popBackStack(Route.Home, inclusive = false)
                    }
                    // Reset state so the dialog doesn't re-appear.
                    sendViewModel.resetSendingState()
                    broadcastError = null
                },
            )

            // Failure sheet: the broadcast error first, otherwise the preview failure.
            val sheetMessage = broadcastError ?: previewFailureMessage
            // The sheet stays composed while either message is non-null, and dismissing it clears
            // both, so neither message is shown again behind the other.
            if (sheetMessage != null) {
                SendFailedSheet(
                    message = sheetMessage,
                    onDismiss = {
                        broadcastError = null
                        previewFailureMessage = null
                    },
                )
            }
    }
}
