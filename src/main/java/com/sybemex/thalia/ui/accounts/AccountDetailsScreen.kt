/*
 * Shows one account looked up by id in the accounts view model's Loaded state. It renders the
 * balance, a value chart fetched for the account, per-type sections, the five top transactions,
 * and the action buttons. `ChartState` holds the chart's progress; `LaunchedEffect` fills it from
 * `AccountValueFetch`. Rename and delete each keep three `MutableState` holders (sheet visible,
 * error text, busy) in the screen. `AccountRenameTask` and `DeleteAccountTask` receive these
 * holders and update them from a coroutine in the screen's scope.
 */
package com.sybemex.thalia.ui.accounts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.accounts.domain.AccountValueHistoryRepository
import com.sybemex.thalia.arkade.presentation.ArkadeViewModel
import com.sybemex.thalia.arkade.presentation.ui.ArkadeAccountSection
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.composables.TransactionRow
import com.sybemex.thalia.onchain.presentation.ui.OnchainAccountSection
import com.sybemex.thalia.ui.components.BalanceChart
import com.sybemex.thalia.viewmodel.AccountsUiState
import com.sybemex.thalia.viewmodel.AccountsViewModel
import com.sybemex.thalia.wavelength.presentation.ui.WavelengthAccountSection

import kotlinx.coroutines.launch
import org.koin.compose.koinInject

// The chart covers the last 30 days, priced in USD.
private const val CHART_WINDOW_SECONDS = 30L * 24 * 3600
/**
 * Maximum number of rows in the transaction preview. "See all" leads to the full list.
 */
private const val RECENT_TX_COUNT = 5

/**
 * One account: balance, value-history chart, its per-type section, recent transactions
 * (pending first, then newest), the Send/Receive/Transfer actions, and rename/delete.
 */
@Composable
fun AccountDetailsScreen(
    accountId: String,
    accountsVm: AccountsViewModel,
    onBack: () -> Unit,
    onSend: () -> Unit,
    onReceive: () -> Unit,
    onTransfer: () -> Unit,
    onSendAddress: (String) -> Unit,
    onTransactionDetail: (String) -> Unit,
    onTransactions: () -> Unit,
    historyRepository: AccountValueHistoryRepository = koinInject(),
    arkadeViewModel: ArkadeViewModel = koinInject(),
) {
    val uiState by accountsVm.uiState.collectAsState()
    // If the state is not Loaded, or no account has this id (for example once it has been
    // deleted), the screen composes nothing at all.
    val account = (uiState as? AccountsUiState.Loaded)?.accounts?.firstOrNull { it.id == accountId } ?: return
    val colors = LocalThaliaColors.current
    val formatter = LocalBalanceFormatter.current
    val scope = rememberCoroutineScope()

    var chart by remember { mutableStateOf<ChartState>(ChartState.Loading) }
    // The effect is keyed on the id and the balance, so a balance change fetches the history
    // again. The old chart stays visible until the new result arrives, because `chart` is not
    // reset to `Loading` here.
    LaunchedEffect(accountId, account.balance) {
        val now = System.currentTimeMillis() / 1000
        val fetch = AccountValueFetch(historyRepository, account, "USD")
        // The window spans 2,592,000 seconds ending now. Each point's sats are divided by 1e8 to
        // give whole coins, so 150_000_000 sats plots as 1.5. A successful but empty list shows
        // `Empty`, not a flat chart.
        chart = when (val r = fetch(now - CHART_WINDOW_SECONDS, now)) {
            is ThaliaResult.Success ->
                if (r.value.isEmpty()) ChartState.Empty else ChartState.Loaded(r.value.map { it.balanceSat / 1e8f })
            is ThaliaResult.Failure -> ChartState.Error
        }
    }

    // These are `MutableState` objects rather than delegated vars, so the task classes can receive
    // them and write to them directly.
    val showRename = remember { mutableStateOf(false) }
    val renameError = remember { mutableStateOf<String?>(null) }
    val isRenaming = remember { mutableStateOf(false) }
    val showDelete = remember { mutableStateOf(false) }
    val deleteError = remember { mutableStateOf<String?>(null) }
    val isDeleting = remember { mutableStateOf(false) }

    ThaliaScreen(title = account.name, onBack = onBack) {
        // `trim` removes the trailing space when the formatter's unit is empty: "0.5" with unit ""
        // shows "0.5", not "0.5 ".
        Text(
            "${formatter.format(account.balance)} ${formatter.unit}".trim(),
            style = SerifTitleStyle(32.sp),
            color = colors.textPrimary,
        )
        Spacer(Modifier.height(16.dp))
        when (val c = chart) {
            is ChartState.Loaded -> BalanceChart(points = c.points)
            ChartState.Loading -> Box(Modifier.fillMaxWidth().height(160.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.gold)
            }
            ChartState.Empty -> Text("No history yet", color = colors.textTertiary)
            ChartState.Error -> Text("Couldn't load the value history", color = colors.error)
        }
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ThaliaButton(text = "Send", onClick = onSend, modifier = Modifier.weight(1f))
            ThaliaButton(text = "Receive", onClick = onReceive, modifier = Modifier.weight(1f), variant = ButtonVariant.Secondary)
            ThaliaButton(text = "Transfer", onClick = onTransfer, modifier = Modifier.weight(1f), variant = ButtonVariant.Secondary)
        }
        // The self-send helper is built per click and receives both the callback and the same
        // coroutine scope it is launched in.
        TextButton(onClick = { scope.launch { AccountSendToSelf(onSendAddress, account)(scope) } }) {
            Text("Send to this account")
        }
        Spacer(Modifier.height(16.dp))

        OnchainAccountSection(account)
        ArkadeAccountSection(account, arkadeViewModel)
        WavelengthAccountSection(account)

        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Transactions", style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            TextButton(onClick = onTransactions) { Text("See all") }
        }
        // Sorted with `PendingFirstComparator` wrapped in `ThenByDescendingComparator`, then cut
        // to `RECENT_TX_COUNT` (5). An account with 2 transactions shows both.
        val recent = account.transactions
            .sortedWith(ThenByDescendingComparator(PendingFirstComparator()))
            .take(RECENT_TX_COUNT)
        if (recent.isEmpty()) Text("No transactions yet", color = colors.textTertiary)
        recent.forEach { tx -> TransactionRow(tx, onClick = { onTransactionDetail(tx.id) }) }

        Spacer(Modifier.height(24.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = { showRename.value = true }) { Text("Rename") }
            TextButton(onClick = { showDelete.value = true }) { Text("Delete", color = colors.error) }
        }
    }

    // The sheets are composed after `ThaliaScreen`, not inside its content, so they draw over the
    // whole screen.
    if (showRename.value) {
        RenameAccountSheet(
            currentName = account.name,
            onDismiss = { showRename.value = false },
            onSave = { name ->
                isRenaming.value = true
                renameError.value = null
                scope.launch {
                    // The busy flag and the cleared error are set before this launch, so the sheet
                    // shows its saving state at once. The task then owns closing the sheet or
                    // setting `renameError`.
                    AccountRenameTask(accountsVm, account, name, showRename, renameError, isRenaming)(scope)
                }
            },
            errorText = renameError.value,
            isSaving = isRenaming.value,
        )
    }
    // Same pattern as rename. The delete task also receives `onBack`.
    if (showDelete.value) {
        DeleteAccountSheet(
            accountName = account.name,
            onDismiss = { showDelete.value = false },
            onConfirm = {
                isDeleting.value = true
                deleteError.value = null
                scope.launch {
                    // The funded-balance label passed below is null for a balance of 0 or less.
                    // The sheet gets the formatted amount only when the account still holds funds.
                    DeleteAccountTask(accountsVm, account, onBack, showDelete, deleteError, isDeleting)(scope)
                }
            },
            errorText = deleteError.value,
            isDeleting = isDeleting.value,
            fundedBalanceLabel = if (account.balance > 0) "${formatter.format(account.balance)} ${formatter.unit}".trim() else null,
        )
    }
}

/**
 * Chart rendering state.
 */
private sealed interface ChartState {
    /**
     * Sealed, so a when over it must cover all four states.
     */
    data class Loaded(val points: List<Float>) : ChartState
    /**
     * Fetch succeeded with no points.
     */
    data object Empty : ChartState
    /**
     * Initial state, before the first fetch returns.
     */
    data object Loading : ChartState
    /**
     * Fetch returned a `ThaliaResult.Failure`.
     */
    data object Error : ChartState
}
