/*
 * Shows the details of one transaction. It gets repositories from the current Koin scope, creates
 * a TransactionDetailViewModel keyed by account and txid, and collects that ViewModel's state.
 * Loading and NotFound show a centred message with a Back link. Ready turns the domain Transaction
 * into a TransactionDetailUiState through the private formatters at the bottom of the file, then
 * passes it to TransactionDetailScreen with copy, explorer, share, repeat and label callbacks.
 * Saving a label writes the note through WalletHost and then refreshes accounts, logging either
 * failure.
 */
package com.sybemex.thalia.ui.payments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import co.touchlab.kermit.Severity
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.models.Transaction
import com.sybemex.thalia.accounts.domain.models.TransactionType
import com.sybemex.thalia.accounts.domain.models.getCounterpartyId
import com.sybemex.thalia.accounts.domain.models.getCounterpartyKind
import com.sybemex.thalia.accounts.domain.models.railIdentifierOf
import com.sybemex.thalia.accounts.domain.models.CounterpartyKind
import com.sybemex.thalia.core.domain.BitcoinPriceRepository
import com.sybemex.thalia.core.domain.getAddressOrNull
import com.sybemex.thalia.core.domain.getPaidSatsOrNull
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.core.domain.uimetadata.UIMetadataRepository
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.railLabelOf
import com.sybemex.thalia.core.util.bitcoinBalanceUnit
import com.sybemex.thalia.core.util.formatBalance
import com.sybemex.thalia.core.util.formatBitcoinBalance
import com.sybemex.thalia.core.util.formatTimestamp
import com.sybemex.thalia.core.util.shortAddress
import com.sybemex.thalia.data.AppModule
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.platform.currentTimeMillis
import com.sybemex.thalia.platform.rememberClipboardService
import com.sybemex.thalia.platform.rememberShareService
import com.sybemex.thalia.platform.rememberUrlLauncher
import com.sybemex.thalia.protobuf.SetNoteRequest
import com.sybemex.thalia.viewmodel.TransactionDetailState
import com.sybemex.thalia.viewmodel.TransactionDetailViewModel
import com.sybemex.thalia.viewmodel.shareTextOf
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.koin.compose.currentKoinScope

/**
 * Tagged logger, used only for failures in the note-save coroutine.
 */
private val logger = thaliaLogger("TransactionDetailRoute")

/**
 * Adapter between [TransactionDetailScreen] and [TransactionDetailViewModel].
 * Owns the clipboard/share/url side effects.
 */
@Composable
fun TransactionDetailRoute(
    accountId: String,
    txid: String,
    onBack: () -> Unit,
    onRepeat: (sourceAccountId: String, address: String, amountSats: Long) -> Unit = { _, _, _ -> },
) {
    val koinScope = currentKoinScope()
    // Keying remember on koinScope resolves each repository once per scope instead of on every
    // recomposition; a different scope resolves them again.
    val accountRepository = remember(koinScope) { koinScope.get<AccountRepository>() }
    val bitcoinPriceRepository = remember(koinScope) { koinScope.get<BitcoinPriceRepository>() }
    val uiConfigRepository = remember(koinScope) { koinScope.get<UIConfigRepository>() }
    val uiMetadataRepository = remember(koinScope) { koinScope.get<UIMetadataRepository>() }
    // One VM per (account, txid).
    val key = "tx-detail-$accountId-$txid"
    // The factory runs only when the store holds no ViewModel under this key, so later
    // recompositions reuse the first instance and the arguments it captured.
    val vm = viewModel<TransactionDetailViewModel>(
        key = key,
        factory = viewModelFactory {
            initializer { TransactionDetailViewModel(accountId, txid, accountRepository, bitcoinPriceRepository, uiConfigRepository, uiMetadataRepository) }
        },
    )
    // Each emission from the ViewModel's state flow recomposes the when block below.
    val state by vm.state.collectAsState()
    val clipboard = rememberClipboardService()
    val urlLauncher = rememberUrlLauncher()
    val shareService = rememberShareService()
    val scope = rememberCoroutineScope()

    // Held with remember rather than rememberSaveable, so the sheet closes whenever this
    // composable leaves composition.
    var labelSheetOpen by remember { mutableStateOf(false) }

    val formatter = LocalBalanceFormatter.current
    // This display unit is passed to every BTC formatter below, including the fee line.
    val displayUnit = formatter.currencyDisplay

    when (val s = state) {
        is TransactionDetailState.Loading -> CenteredMessage("Loading…", onBack)
        is TransactionDetailState.NotFound -> CenteredMessage("Transaction not found.", onBack)
        is TransactionDetailState.Ready -> {
            val tx = s.tx
            // TRANSFER counts as sent along with WITHDRAWAL; every other type renders as not sent.
            val isSent = tx.type == TransactionType.WITHDRAWAL || tx.type == TransactionType.TRANSFER
            // This is null when the state has no explorer, and the explorer callback then does
            // nothing.
            val explorerUrl = s.explorer?.urlFor(tx.id)
            val onchainTx = tx as? Transaction.Onchain
            // The rail identifier provides the copied value, the identifier label and text, and
            // whether the explorer name is shown.
            val rail = railIdentifierOf(tx)
            // Repeat affordance: available for on-chain withdrawals when the
            // recipient address is known.
            val repeatAddress: String? =
                onchainTx?.counterparty?.getAddressOrNull()
                    ?.takeIf { tx.type == TransactionType.WITHDRAWAL }
            // Converts BTC to satoshis with rounding instead of truncation, so 0.00012345 BTC,
            // which may come out as 12344.999… after multiplying, still becomes 12345.
            val amountSats = Math.round(tx.amount * 100_000_000.0)
            // When there is no repeat address, this is null and the screen receives no repeat
            // action.
            val onRepeatClick: (() -> Unit)? = repeatAddress?.let { addr ->
                { onRepeat(accountId, addr, amountSats) }
            }
            val state2 = TransactionDetailUiState(
                isSent = isSent,
                amountBtc = formatAmount(tx.amount, displayUnit),
                amountFiat = formatAmountFiat(s.amountFiat, s.fiatCurrency),
                timestamp = formatTimestamp(tx.timestamp * 1000L, currentTimeMillis()),
                counterparty = counterpartyFor(tx),
                fromAccount = s.accountName,
                networkFee = formatFeeLine(tx, s.amountFiat, s.fiatCurrency, displayUnit),
                // The explorer name is shown only for rails resolvable on-chain.
                identifier = TxIdentifier(
                    rail.labelText(),
                    rail.display(),
                    s.explorer?.name?.takeIf { rail.resolvableOnChain },
                ),
                railLabel = railLabelOf(tx.rail),
                onchain = onchainTx?.let { onchainDetailOf(it, s.etaMinutes) },
                note = tx.note,
                addressNotes = tx.addressNotes,
            )
            // Copies rail.value, which can differ from the rail.display() text shown on screen.
            val onCopy = { clipboard.copyText(rail.value) }
            // The trailing Unit makes the lambda return Unit rather than the nullable result of
            // let.
            val onOpenExplorer = { explorerUrl?.let(urlLauncher::openUrl); Unit }
            val onShare = {
                shareService.shareText(shareTextOf(s, formatTimestamp(tx.timestamp * 1000L, currentTimeMillis())))
            }
            val onLabel = { labelSheetOpen = true }
            TransactionDetailScreen(
                state = state2,
                onClose = onBack,
                onCopy = onCopy,
                onOpenExplorer = onOpenExplorer,
                onRepeat = onRepeatClick,
                onShare = onShare,
                onLabel = onLabel,
            )
            // The sheet is composed next to the screen only while the flag is set; both dismiss
            // and save clear it.
            if (labelSheetOpen) {
                TransactionLabelSheet(
                    initialLabel = tx.note,
                    onDismiss = { labelSheetOpen = false },
                    onSave = { newNote ->
                        labelSheetOpen = false
                        // Save the note, then refresh the accounts; a failed
                        // refresh is only logged.
                        scope.launch {
                            // A refused save is logged like a failed refresh instead of crashing.
                            val saved = runCatchingCancellable {
                                // The request is keyed by the route's accountId and txid, not by
                                // fields read from tx.
                                WalletHost.setNote(
                                    SetNoteRequest(
                                        accountCode = accountId,
                                        txHash = txid,
                                        note = newNote,
                                    )
                                )
                            }
                            // A failed save does not stop the refresh that follows.
                            if (saved is ThaliaResult.Failure) logger.logFailure(saved.error, operation = "setNote")
                            // The refresh runs whatever the save result was; success needs no
                            // action and failure is logged at Warn severity.
                            when (val res = AppModule.accountRepository.refreshAccounts()) {
                                is ThaliaResult.Success -> Unit
                                is ThaliaResult.Failure -> logger.logFailure(
                                    res.error,
                                    operation = "setNote accounts refresh",
                                    severity = Severity.Warn,
                                )
                            }
                        }
                    },
                )
            }
        }
    }
}

/**
 * Fills the screen and centres a secondary-coloured message above a clickable Back link that calls
 * onBack.
 */
@Composable
private fun CenteredMessage(text: String, onBack: () -> Unit) {
    val colors = LocalThaliaColors.current
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = text,
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The Back link sits 12dp below the message and uses the link colour.
            Text(
                text = "Back",
                modifier = Modifier.padding(top = 12.dp).clickable(onClick = onBack),
                color = colors.linkInk,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

// ----- Formatters -----

/** BTC amount with the sign stripped. */
private fun formatAmount(btc: Double, displayUnit: String): String {
    val abs = abs(btc)
    val number = formatBitcoinBalance(abs, displayUnit, withUnit = true)
    val unit = bitcoinBalanceUnit(displayUnit, withUnit = true)
    // When bitcoinBalanceUnit returns an empty unit, the number is returned alone so no trailing
    // space is added.
    return if (unit.isEmpty()) number else "$number $unit"
}

private fun formatAmountFiat(amount: Double?, currency: String): String {
    // A missing fiat value gives an empty string; otherwise the sign is stripped, as for the BTC
    // amount.
    if (amount == null) return ""
    return formatBalance(abs(amount), currency)
}

/**
 * Maps the counterparty kind to display fields; only Received and SentToSelf set an icon, and
 * Unknown uses "?" as its initial.
 */
private fun counterpartyFor(tx: Transaction): TxCounterparty = when (tx.getCounterpartyKind()) {
    CounterpartyKind.Received -> {
        // For received transactions, the secondary line comes from receivedToLine rather than from
        // a counterparty id.
        val line = receivedToLine(tx)
        TxCounterparty(
            initial = "",
            name = "Received",
            addressShort = line,
            icon = Icons.Default.ArrowDownward,
        )
    }

    CounterpartyKind.SentToSelf -> {
        TxCounterparty(
            initial = "",
            name = "Sent to self",
            addressShort = "",
            icon = Icons.Default.SwapHoriz,
        )
    }

    CounterpartyKind.Unknown -> TxCounterparty(initial = "?", name = "Unknown", addressShort = "")

    CounterpartyKind.Named -> {
        // A missing id becomes an empty string, so both the initial and the shortened address come
        // out empty; an id of "abc" gives the initial "A".
        val addr = tx.getCounterpartyId().orEmpty()
        TxCounterparty(
            initial = addr.take(1).uppercase(),
            name = "Recipient",
            addressShort = shortAddress(addr),
        )
    }
}

private fun formatFeeLine(
    tx: Transaction,
    amountFiat: Double?,
    fiatCurrency: String,
    displayUnit: String,
): String {
    // When the fee has no paid satoshi amount, the line shows an em dash and skips the fiat part.
    val feeSats = tx.fee.getPaidSatsOrNull() ?: return "—"
    val sats = feeSats
    // Satoshis to BTC: 1500 sats becomes 0.000015 BTC.
    val feeBtc = sats / 100_000_000.0
    val btcPart = formatAmount(feeBtc, displayUnit)
    // The fee's fiat value uses the transaction's own rate, fiat amount divided by BTC amount.
    // With 30 fiat for 0.001 BTC the rate is 30000 per coin, so a 0.000015 BTC fee gives 0.45. A
    // zero or negative amount, or a missing fiat value, leaves the fiat part empty, which also
    // avoids dividing by zero.
    val fiatPart = if (amountFiat != null && tx.amount > 0.0) {
        val perCoin = amountFiat / tx.amount
        " · " + formatBalance(feeBtc * perCoin, fiatCurrency)
    } else {
        ""
    }
    return btcPart + fiatPart
}
