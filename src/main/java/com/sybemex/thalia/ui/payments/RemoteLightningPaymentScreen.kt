/*
 * Shows a stateless Compose screen for paying a Lightning invoice, driven entirely by the
 * contract's UiState. The phase picks one of three bodies: amount confirmation, a progress
 * spinner, or the settled result with the preimage. User actions leave only as UiEvents through
 * sendEvent, while navigation goes through onBack and onDone. When the error flag is set, a dialog
 * appears over whichever phase is showing, and both ways of closing it send ErrorDismissed.
 */
package com.sybemex.thalia.ui.payments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.ui.payments.composables.PaymentConfirmBody
import com.sybemex.thalia.ui.payments.composables.PaymentSettledBody

/**
 * Holds no state of its own, so the caller must pass a new uiState after each event, such as
 * AmountChanged, before the shown amount changes.
 */
@Composable
fun RemoteLightningPaymentScreen(
    uiState: RemoteLightningPaymentContract.UiState,
    sendEvent: (RemoteLightningPaymentContract.Events.UiEvents) -> Unit,
    onBack: () -> Unit,
    onDone: () -> Unit,
) {
    ThaliaScreen(title = "Lightning Payment", onBack = onBack, contentHorizontalPadding = 20.dp) {
        Spacer(Modifier.height(8.dp))
        when (uiState.phase) {
            RemoteLightningPaymentContract.UiState.Phase.Confirm -> PaymentConfirmBody(
                accountName = uiState.accountName,
                invoice = uiState.invoice,
                amount = uiState.payAmount,
                onAmountChange = remember(sendEvent) {
                    {
                        // remember keyed on sendEvent keeps the same lambda instance across
                        // recompositions while sendEvent is unchanged, so the body is not handed a
                        // new callback each time.
                        sendEvent(
                            RemoteLightningPaymentContract.Events.UiEvents.AmountChanged(it),
                        )
                    }
                },
                onPay = remember(sendEvent) {
                    {
                        sendEvent(RemoteLightningPaymentContract.Events.UiEvents.PayTapped)
                    }
                },
            )

            // PayingBody takes no callbacks, so this phase sends no UiEvents.
            RemoteLightningPaymentContract.UiState.Phase.Paying -> PayingBody()

            RemoteLightningPaymentContract.UiState.Phase.Done -> PaymentSettledBody(
                preimage = uiState.preimage,
                onDone = onDone,
            )
        }
    }
    // This sits outside ThaliaScreen so the dialog can cover any phase, and it stays up until
    // uiState.error turns false.
    if (uiState.error) {
        AlertDialog(
            onDismissRequest = remember(sendEvent) {
                {
                    // Tapping outside the dialog sends the same event as the OK button, so both
                    // paths clear the error the same way.
                    sendEvent(RemoteLightningPaymentContract.Events.UiEvents.ErrorDismissed)
                }
            },
            title = { Text("Couldn't pay the invoice") },
            text = { Text("Please try again later.") },
            confirmButton = {
                TextButton(
                    onClick = remember(sendEvent) {
                        {
                            sendEvent(RemoteLightningPaymentContract.Events.UiEvents.ErrorDismissed)
                        }
                    },
                ) { Text("OK") }
            },
        )
    }
}

@Composable
private fun PayingBody() {
    val colors = LocalThaliaColors.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Together with the 8dp spacer above the phase content, the spinner sits 56dp below the
        // screen's content top.
        Spacer(Modifier.height(48.dp))
        CircularProgressIndicator(color = colors.navy)
        Spacer(Modifier.height(24.dp))
        Text(
            text = "Paying invoice…",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = colors.textPrimary,
        )
    }
}
