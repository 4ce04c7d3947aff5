package com.sybemex.thalia.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.data.NotificationBus
import com.sybemex.thalia.protobuf.IncomingTransaction

import kotlinx.coroutines.delay

import org.koin.compose.koinInject

/**
 * Pairs a transaction with an optional account name and compares by value.
 */
private data class ToastData(
    val tx: IncomingTransaction,
    val accountName: String?,
)

private const val TOAST_DURATION_MS = 4_000L

/**
 * A toast at the top of the app for each incoming transaction the engine reports, naming the
 * account it arrived in. It hides after a few seconds or when tapped; a newer one replaces it.
 */
@Composable
fun ThaliaNotificationOverlay(modifier: Modifier = Modifier) {
    val notificationBus = koinInject<NotificationBus>()
    val accountRepository = koinInject<AccountRepository>()
    var toast by remember { mutableStateOf<ToastData?>(null) }

    LaunchedEffect(notificationBus) {
        notificationBus.events.collect { event ->
            val tx = event.incomingTransaction ?: return@collect
            val accountName = accountRepository.accounts.value.firstOrNull { it.id == tx.accountCode }?.name
            toast = ToastData(tx, accountName)
        }
    }

    val current = toast ?: return
    // Keyed on the toast, so a newer one restarts the countdown.
    LaunchedEffect(current) {
        delay(TOAST_DURATION_MS)
        toast = null
    }

    val colors = LocalThaliaColors.current
    val formatter = LocalBalanceFormatter.current
    Column(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface2)
            .clickable { toast = null }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        val status = if (current.tx.confirmed) "Received" else "Incoming"
        Text(
            text = "$status ${formatter.format(current.tx.amount / 100_000_000.0)}",
            style = MaterialTheme.typography.bodyLarge,
            color = colors.textPrimary,
        )
        current.accountName?.let {
            Text(text = "to $it", style = MaterialTheme.typography.bodyMedium, color = colors.textSecondary)
        }
    }
}
