/*
 * Shows a short-lived toast for each incoming payment. The notification bus and account repository
 * are fetched once per Koin scope. One effect collects the bus and stores the latest receive as
 * `ToastData`, with the account name looked up from the repository's current list. A second
 * effect, keyed on that state, clears it after `TOAST_MS`. The UI fades in whenever a toast is
 * set.
 */
package com.sybemex.thalia.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import org.koin.compose.currentKoinScope

import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.data.NotificationBus
import com.sybemex.thalia.protobuf.IncomingTransaction
import com.sybemex.thalia.protobuf.TxType

/**
 * Pairs a transaction with an optional account name and compares by value.
 */
private data class ToastData(
    val tx: IncomingTransaction,
    val accountName: String?,
)

/** How long an incoming-payment toast stays on screen. */
private const val TOAST_MS = 4_000L

/**
 * Toast for incoming payments from the notification stream: amount in the user's display unit
 * and the receiving account's name. A newer payment replaces the one shown.
 */
@Composable
fun ThaliaNotificationOverlay(modifier: Modifier = Modifier) {
    val koinScope = currentKoinScope()
    // Fetched from Koin once per scope and remembered, so recomposition does not look them up
    // again.
    val bus = remember(koinScope) { koinScope.get<NotificationBus>() }
    val accounts = remember(koinScope) { koinScope.get<AccountRepository>() }
    var toast by remember { mutableStateOf<ToastData?>(null) }

    // Keyed on the bus, so the collection runs for as long as this composable is shown.
    LaunchedEffect(bus) {
        bus.events.collect { notification ->
            // The stream announces sends too; only payments coming in are toasted.
            val tx = notification.incomingTransaction?.takeIf { it.txType == TxType.TX_TYPE_RECEIVE } ?: return@collect
            // The name comes from the accounts list at the moment the event arrives. No matching
            // id gives null, and the name is then left out of the text.
            toast = ToastData(tx, accounts.accounts.value.firstOrNull { it.id == tx.accountCode }?.name)
        }
    }
    // Keyed on the toast, so a newer payment restarts the timer.
    LaunchedEffect(toast) {
        // A new, different `ToastData` cancels the pending delay and starts a fresh 4 s. A value
        // equal to the current one is not a state change and does not restart it.
        if (toast != null) {
            delay(TOAST_MS)
            toast = null
        }
    }

    val colors = LocalThaliaColors.current
    val formatter = LocalBalanceFormatter.current
    AnimatedVisibility(visible = toast != null, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        // The toast is read again inside the content. While it is null, no row is drawn.
        val shown = toast ?: return@AnimatedVisibility
        // The amount is divided by 100,000,000 before formatting: 250_000 gives 0.0025.
        val amount = formatter.format(shown.tx.amount / 100_000_000.0)
        Row(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, cardShape)
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            CircleIcon(Icons.Filled.ArrowDownward, colors.success, size = 32.dp, iconSize = 16.dp)
            Column {
                // A confirmed transaction reads "Received"; an unconfirmed one reads "Incoming
                // payment".
                Text(
                    if (shown.tx.confirmed) "Received" else "Incoming payment",
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.titleMedium,
                )
                // Gives, for example, "0.0025 BTC · Savings". An empty unit drops the space, and a
                // null account name drops the separator, giving just "0.0025".
                Text(
                    listOfNotNull(
                        if (formatter.unit.isEmpty()) amount else "$amount ${formatter.unit}",
                        shown.accountName,
                    ).joinToString(" · "),
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
