/*
 * Pays a Lightning invoice through a single piece of remembered state that moves from Confirming
 * to Sending, then InFlight, and finally to Settled or Failed. Confirming calls
 * sendLightningPayment, which turns the backend reply into either InFlight with a swap id or
 * Failed. While a swap id is active, an effect keyed on it listens on the notification bus for
 * updates to that swap and also fetches one status snapshot. Both sources pass through
 * applyStatusUpdate, so every writer of the state follows the same transition rules. statusLabel
 * and FailedBody render the non-terminal and failed views.
 */
package com.sybemex.thalia.ui.payments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.CenteredProgress
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.data.AppModule
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.GetLightningPaymentStatusRequest
import com.sybemex.thalia.protobuf.LightningPaymentStatus
import com.sybemex.thalia.protobuf.LightningPaymentStatusUpdate
import com.sybemex.thalia.protobuf.LightningSendPayload
import com.sybemex.thalia.protobuf.SendTransactionRequest
import com.sybemex.thalia.ui.payments.composables.PaymentConfirmBody
import com.sybemex.thalia.ui.payments.composables.PaymentSettledBody
import com.sybemex.thalia.viewmodel.AccountsViewModel
import com.sybemex.thalia.viewmodel.accountsOrEmpty
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

private val logger = thaliaLogger("LightningPaymentScreen")

/**
 * Shows confirmation of a Lightning invoice payment. On confirm it calls
 * `sendTransaction` in lightning mode and transitions to a
 * preparing/in-flight view.
 */
@Composable
fun LightningPaymentScreen(
    accountId: String,
    invoice: String,
    amountMsat: Long,
    viewModel: AccountsViewModel,
    onBack: () -> Unit,
    onDone: () -> Unit,
) {
    val accountsState by viewModel.uiState.collectAsState()
    // Holds null when the id is not in the list, and the confirm view then shows the raw accountId
    // instead of a name.
    val account = accountsState.accountsOrEmpty.find { it.id == accountId }

    var state by remember { mutableStateOf<LightningPayState>(LightningPayState.Confirming) }

    val payAmount = account.resolvePayAmount(amountMsat)
    // Only InFlight yields a non-empty key. A status change that keeps the same swap id leaves the
    // key unchanged and the effect keeps running. Reaching Settled or Failed resets the key to
    // empty, which cancels the running effect and its collector.
    val activeSwapId = (state as? LightningPayState.InFlight)?.swapId.orEmpty()
    LaunchedEffect(activeSwapId) {
        // With no swap to track, the effect ends here and starts no collector.
        if (activeSwapId.isEmpty()) return@LaunchedEffect

        // Runs as a child coroutine so the snapshot fetch below can proceed at the same time. The
        // collect does not return on its own, so it lasts until the effect is cancelled.
        launch {
            AppModule.notificationBus.events.collect { event ->
                val update = event.lightningPaymentStatusChanged?.update ?: return@collect
                // The bus carries events for every swap, so updates for any other swap id are
                // dropped.
                if (update.swapId != activeSwapId) return@collect
                state = applyStatusUpdate(state, update)
            }
        }

        try {
            val snap = WalletHost.getLightningPaymentStatus(
                GetLightningPaymentStatusRequest(accountCode = accountId, swapId = activeSwapId),
            )
            // The snapshot supplies the current status without waiting for a bus event; a null
            // status leaves the state as it is.
            snap.status?.let { state = applyStatusUpdate(state, it) }
        } catch (e: Exception) {
            // A failed snapshot is only logged, and the bus collector still drives the state.
            logger.w(e) { "getLightningPaymentStatus($activeSwapId) failed" }
        }
    }

    // This scope is bound to the composition, so leaving the screen cancels a send that is still
    // waiting.
    val scope = rememberCoroutineScope()

    ThaliaScreen(
        title = "Lightning Payment",
        onBack = onBack,
        contentHorizontalPadding = 20.dp,
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        // The state is copied into s so that each branch can smart-cast it and read its fields.
        when (val s = state) {
            is LightningPayState.Confirming -> {
                PaymentConfirmBody(
                    accountName = account?.name ?: accountId,
                    invoice = invoice,
                    amount = payAmount,
                    onAmountChange = {},
                    onPay = {
                        state = LightningPayState.Sending
                        scope.launch {
                            // The amount sent is the declaredMsat resolved by resolvePayAmount,
                            // not the raw amountMsat parameter.
                            state = sendLightningPayment(accountId, invoice, payAmount.declaredMsat)
                        }
                    },
                )
            }

            is LightningPayState.Sending -> CenteredProgress(
                title = "Preparing swap…",
                subtitle = "Funding the VHTLC",
            )

            is LightningPayState.InFlight -> CenteredProgress(
                title = statusLabel(s.status),
                subtitle = "Swap ID: ${s.swapId}",
            )

            is LightningPayState.Settled -> PaymentSettledBody(
                preimage = s.preimage,
                onDone = onDone,
            )

            is LightningPayState.Failed -> FailedBody(
                reason = s.reason,
                onBack = onBack,
            )
        }
    }
}

/**
 * Pure status-application helper. Returns the next
 * [LightningPayState] given the proto [upd]. `UNKNOWN` is ignored (keeps
 * [prev]); `SETTLED`/`FAILED` map to terminal states; everything else becomes
 * [LightningPayState.InFlight].
 */
internal fun applyStatusUpdate(
    prev: LightningPayState,
    upd: LightningPaymentStatusUpdate,
): LightningPayState = when (upd.status) {
    // Settled and Failed carry no swap id, so the screen's tracking key becomes empty and
    // listening stops.
    LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_SETTLED ->
        LightningPayState.Settled(upd.preimage)
    // A blank error is replaced with a fixed message, so both "" and "  " show as "Payment
    // failed".
    LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_FAILED ->
        LightningPayState.Failed(upd.lastError.ifBlank { "Payment failed" })
    LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_UNKNOWN -> prev
    else -> LightningPayState.InFlight(upd.status, upd.swapId)
}

/**
 * Turns every outcome of the send call into a state instead of letting an Exception escape, so the
 * click handler can assign the result directly.
 */
private suspend fun sendLightningPayment(
    accountId: String,
    invoice: String,
    amountMsat: Long,
): LightningPayState = try {
    // The limit is 30,000 ms, or 30 seconds. When the call times out, withTimeoutOrNull yields
    // null and the elvis operator returns Failed at once.
    val resp = withTimeoutOrNull(30_000) {
        WalletHost.sendTransaction(
            SendTransactionRequest(
                accountCode = accountId,
                lightning = LightningSendPayload(
                    invoice = invoice,
                    amountMsat = amountMsat,
                ),
            ),
        )
    } ?: return LightningPayState.Failed("Timed out waiting for the backend to start the swap")
    // Without a swap id, no bus event could ever be matched, so the payment is treated as failed
    // rather than left in flight.
    if (resp.swapId.isBlank()) {
        LightningPayState.Failed("Backend did not return a swap id")
    } else {
        // Starts at CREATED; the new swap id changes the screen's effect key, which starts status
        // tracking.
        LightningPayState.InFlight(
            status = LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_CREATED,
            swapId = resp.swapId,
        )
    }
} catch (e: Exception) {
    // An exception without a message is still shown with a readable reason.
    LightningPayState.Failed(e.message ?: "Unknown error")
}

@Composable
private fun FailedBody(reason: String, onBack: () -> Unit) {
    // Takes its text colours from the app theme held in LocalThaliaColors, not from MaterialTheme.
    val colors = LocalThaliaColors.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = "Payment failed",
            style = MaterialTheme.typography.titleLarge,
            color = colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(text = reason, style = MaterialTheme.typography.bodyMedium, color = colors.textTertiary)
        Spacer(modifier = Modifier.height(32.dp))
        // The back button leaves through onBack and does not return to the confirm view.
        ThaliaButton("Back", onClick = onBack)
    }
}

@Composable
internal fun InfoBox(label: String, value: String) {
    val colors = LocalThaliaColors.current
    // SpaceBetween puts the label at the left edge and the value at the right edge of a padded
    // card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.surface2, cardShape)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, style = MaterialTheme.typography.bodyMedium, color = colors.textSecondary)
        Text(text = value, style = MaterialTheme.typography.bodyMedium, color = colors.textPrimary)
    }
}

/**
 * Within this file, SETTLED and FAILED never reach this function because applyStatusUpdate maps
 * them to terminal states. Any status without a label here falls back to its enum constant name.
 */
private fun statusLabel(status: LightningPaymentStatus): String = when (status) {
    LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_CREATED ->
        "Swap created…"
    LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_FUNDING ->
        "Funding the VHTLC…"
    LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_FUNDED ->
        "VHTLC funded — waiting for Boltz"
    LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_PAYING ->
        "Boltz is paying the invoice…"
    LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_REFUNDING ->
        "Refunding…"
    LightningPaymentStatus.LIGHTNING_PAYMENT_STATUS_REFUNDED ->
        "Refunded"
    else -> status.name
}
