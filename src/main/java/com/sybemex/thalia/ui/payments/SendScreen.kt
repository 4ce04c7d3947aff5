/*
 * A send form driven by `SendFormViewModel`: the screen reads `uiState`, and every user change
 * goes back as an event through `viewModel::sendEvent`. Pasted and scanned text goes through
 * `dispatchScannedInput`, which has the engine parse it via `parseOrReport`. It then either
 * prefills the form, hands an invoice to a Lightning-capable account, or reports an error. Review
 * re-parses the recipient before leaving the screen. Failures from any path are written by
 * `report` into three `MutableState` holders owned by `SendScreen`, which show them in one shared
 * dialog.
 */
package com.sybemex.thalia.ui.payments

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.QrScannerScreen
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.ThaliaFilterChip
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.composables.ThaliaTextField
import com.sybemex.thalia.core.ui.composables.ToggleRow
import com.sybemex.thalia.platform.rememberClipboardService
import com.sybemex.thalia.protobuf.ParsePaymentRequestResponse
import com.sybemex.thalia.send.presentation.ui.SendTestTags
import com.sybemex.thalia.ui.components.AccountPickerCard
import com.sybemex.thalia.ui.payments.models.FeeSelection
import com.sybemex.thalia.ui.payments.models.SendReviewArgs
import kotlin.math.roundToLong
import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Room beside the measured amount for the caret and the glyphs' side bearings. */
internal val CARET_AND_SIDE_BEARING_PAD = 4.dp

/**
 * Send form: funding account, recipient (typed, pasted or scanned, each parsed by the engine),
 * amount by mode, fee and coin control. Review hands the inputs on once the engine accepts the
 * recipient; a Lightning invoice goes to [onLightning] instead.
 */
@Composable
fun SendScreen(
    viewModel: SendFormViewModel,
    onBack: () -> Unit,
    onLightning: (Account, String, Long) -> Unit,
    onReview: (SendReviewArgs) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    val clipboard = rememberClipboardService()
    val uiScope = rememberCoroutineScope()
    // The dialog's title, message and visibility are held as objects, so the helpers outside this
    // composable can set them.
    val dialogTitle = remember { mutableStateOf("") }
    val dialogMessage = remember { mutableStateOf("") }
    val showDialog = remember { mutableStateOf(false) }
    var scanning by remember { mutableStateOf(false) }
    val account = uiState.selectedAccount
    // This stays a function reference (`KFunction`) because `dispatchScannedInput` takes a
    // `KFunction<Unit>` and casts it back to an event sink.
    val send = viewModel::sendEvent

    // Scanned and pasted text go through the same pipeline as an NFC read.
    val dispatch = { raw: String ->
        if (account != null) {
            // With no selected account the input is dropped silently. The selected account's id is
            // passed as the account the engine parses for.
            dispatchScannedInput(
                uiScope, account, uiState.availableAccounts, onLightning, send, account.id,
                dialogTitle, dialogMessage, showDialog, raw,
            )
        }
    }

    // The scanner replaces the whole form, so nothing below is composed while scanning. A result
    // closes the scanner before dispatching; back closes it without dispatching.
    if (scanning) {
        QrScannerScreen(onResult = { scanning = false; dispatch(it) }, onBack = { scanning = false })
        return
    }

    // The account balance is in whole coins; it is scaled and rounded to sats. For example,
    // 0.00012345 becomes 12_345, and no account counts as 0.
    val balanceSats = ((account?.balance ?: 0.0) * 100_000_000).roundToLong()
    // Lightning-like sends skip this check. Otherwise, 20_000 sats against a 12_345 balance counts
    // as over, which disables the CTA and turns the amount red.
    val overBalance = !uiState.isLightningLike && uiState.currentAmountSats > balanceSats
    // `Invoice` parses the invoice and goes to `onLightning`. `Onchain` re-parses the address and
    // may still turn out to be an invoice. `NotReady` does nothing. The final `Unit` makes the
    // lambda return Unit instead of the launched `Job`.
    val onReviewTapped = {
        when (val readiness = uiState.reviewReadiness) {
            is SendScreenContract.ReviewReadiness.Invoice -> uiScope.launch {
                // On a parse failure the dialog is already shown and null ends the coroutine.
                // Without a selected account nothing happens.
                val invoice = parseOrReport(readiness.invoiceInput, account?.id, dialogTitle, dialogMessage, showDialog)?.lightning
                if (invoice != null && account != null) onLightning(account, invoice.invoice, invoice.amountMsat)
            }
            is SendScreenContract.ReviewReadiness.Onchain -> uiScope.launch {
                // The engine has the last word on the recipient; what it refuses is reported.
                val parsed = parseOrReport(readiness.args.address, readiness.args.accountId, dialogTitle, dialogMessage, showDialog)
                // A null result means the failure was reported. An address the engine reads as an
                // invoice goes to Lightning. Anything else proceeds to review with the args
                // unchanged.
                when {
                    parsed == null -> Unit
                    parsed.lightning != null && account != null ->
                        onLightning(account, parsed.lightning.invoice, parsed.lightning.amountMsat)
                    else -> onReview(readiness.args)
                }
            }
            SendScreenContract.ReviewReadiness.NotReady -> Unit
        }
        Unit
    }

    // Review needs both the view model's own readiness flag and a non-over-balance amount. The
    // footer error appears only in the over-balance case.
    ThaliaScreen(
        title = "Send Bitcoin",
        onBack = onBack,
        contentHorizontalPadding = 20.dp,
        primaryCta = CtaSpec(
            "Review Transaction",
            onClick = onReviewTapped,
            enabled = uiState.isCtaEnabled && !overBalance,
            testId = SendTestTags.ReviewCta,
        ),
        errorText = if (overBalance) "Fix the errors above to continue" else null,
        footerHorizontalPadding = 20.dp,
    ) {
        SectionLabel("FROM")
        Spacer(Modifier.height(8.dp))
        // The footer shows the balance in sats converted to the amount's current currency, with
        // that currency's label.
        AccountPickerCard(
            account = account,
            availableAccounts = uiState.availableAccounts,
            onAccountSelected = { send(SendScreenContract.Events.UiEvents.AccountSelected(it.id)) },
            footerLabel = "Available",
            footerValue = formatSatsAs(balanceSats, uiState.amountCurrency, uiState.btcFiatRate) +
                " " + uiState.amountCurrency.label(uiState.fiatCode),
            sheetTitle = "Send from",
            sheetSubtitle = "Choose the account that pays.",
        )

        Spacer(Modifier.height(20.dp))
        SectionLabel("TO")
        Spacer(Modifier.height(8.dp))
        // Typed text only sends `AddressChanged` and is not parsed here. Pasted text is trimmed,
        // ignored if null or empty, and otherwise parsed through `dispatch` like a scan.
        RecipientRow(
            address = uiState.address,
            placeholder = if (uiState.isLightningLike) "Lightning invoice" else "Bitcoin address or invoice",
            onAddressChange = { send(SendScreenContract.Events.UiEvents.AddressChanged(it)) },
            onPaste = { clipboard.pasteText { text -> text?.trim()?.takeIf { it.isNotEmpty() }?.let(dispatch) } },
            onScan = { scanning = true },
        )

        // An invoice carries its own amount and fee, so only on-chain sends ask for them.
        if (!uiState.isLightningLike) {
            Spacer(Modifier.height(20.dp))
            AmountSection(uiState, overBalance, send)
            Spacer(Modifier.height(20.dp))
            FeeSection(uiState, send)
            // Sends `RbfChanged` with the new checked value.
            ToggleRow(
                label = "Replace-by-fee",
                checked = uiState.rbfEnabled,
                onCheckedChange = { send(SendScreenContract.Events.UiEvents.RbfChanged(it)) },
                description = "Lets the fee be raised while unconfirmed",
                contentPadding = androidx.compose.foundation.layout.PaddingValues(vertical = 6.dp),
            )
            Spacer(Modifier.height(12.dp))
            SectionLabel("LABEL")
            Spacer(Modifier.height(8.dp))
            ThaliaTextField(
                value = uiState.labelDraft,
                onValueChange = { send(SendScreenContract.Events.UiEvents.LabelChanged(it)) },
                placeholder = "Add a note (optional)",
            )
        }
        Spacer(Modifier.height(20.dp))
    }

    // One dialog serves every parse or payment failure and shows whatever `report` last wrote.
    // Both OK and an outside tap only hide it.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = { TextButton(onClick = { showDialog.value = false }) { Text("OK") } },
            title = { Text(dialogTitle.value) },
            text = { Text(dialogMessage.value) },
        )
    }
}

/**
 * The address field, with a "Paste" text in its trailing slot, next to a square scan button.
 */
@Composable
private fun RecipientRow(
    address: String,
    placeholder: String,
    onAddressChange: (String) -> Unit,
    onPaste: () -> Unit,
    onScan: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // `weight(1f)` lets the field take all width left after the 52 dp button and the 8 dp gap.
        ThaliaTextField(
            value = address,
            onValueChange = onAddressChange,
            placeholder = placeholder,
            modifier = Modifier.weight(1f),
            testId = SendTestTags.RecipientAddressInput,
            trailing = {
                Text(
                    "Paste",
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp),
                    modifier = Modifier.clickable(onClick = onPaste).padding(horizontal = 6.dp),
                )
            },
        )
        // Same height as the field, so the two read as one control row.
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(inputShape)
                .background(colors.navy)
                .clickable(onClick = onScan),
            contentAlignment = Alignment.Center,
        ) {
            // The icon carries the content description because the box has no text of its own.
            Icon(Icons.Filled.QrCodeScanner, contentDescription = "Scan", tint = colors.canvas, modifier = Modifier.size(22.dp))
        }
    }
}

/**
 * Amount input for on-chain sends: mode chips, the amount in the current unit with a tappable unit
 * glyph, an equivalent in the next unit, and for coin control a selectable coin list.
 */
@Composable
private fun AmountSection(
    uiState: SendScreenContract.UiState,
    overBalance: Boolean,
    send: (SendScreenContract.Events) -> Unit,
) {
    val colors = LocalThaliaColors.current
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        SectionLabel("AMOUNT", modifier = Modifier.weight(1f))
        if (overBalance) {
            Text("Exceeds available balance", style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp), color = colors.error)
        }
    }
    Spacer(Modifier.height(8.dp))
    // The chips scroll sideways, so a third chip never squeezes the others.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.horizontalScroll(rememberScrollState())) {
        ThaliaFilterChip("Amount", uiState.amountMode == AmountMode.Manual, {
            send(SendScreenContract.Events.UiEvents.AmountModeChanged(AmountMode.Manual))
        })
        ThaliaFilterChip("Send max", uiState.amountMode == AmountMode.SendMax, {
            send(SendScreenContract.Events.UiEvents.AmountModeChanged(AmountMode.SendMax))
        })
        // Coin control needs coins to pick from.
        if (uiState.utxos.isNotEmpty()) {
            ThaliaFilterChip("From coins", uiState.amountMode == AmountMode.FromCoins, {
                send(SendScreenContract.Events.UiEvents.AmountModeChanged(AmountMode.FromCoins))
            })
        }
    }
    Spacer(Modifier.height(8.dp))
    val unit = uiState.amountCurrency.glyph(uiState.fiatCode)
    Row(verticalAlignment = Alignment.Bottom) {
        // Only Manual mode is editable. Send max and From coins show the amount the view model
        // derived in `currentAmountSats`.
        if (uiState.amountMode == AmountMode.Manual) {
            AmountValueField(
                value = uiState.amountInput,
                onValueChange = { send(SendScreenContract.Events.UiEvents.AmountChanged(it)) },
                color = if (overBalance) colors.error else colors.textPrimary,
            )
        } else {
            Text(
                formatSatsAs(uiState.currentAmountSats, uiState.amountCurrency, uiState.btcFiatRate),
                style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp),
                color = if (overBalance) colors.error else colors.textPrimary,
            )
        }
        Spacer(Modifier.size(6.dp))
        // Tapping the unit cycles BTC → sats → fiat.
        Text(
            unit,
            style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp),
            color = colors.textSecondary,
            modifier = Modifier.clickable { send(SendScreenContract.Events.UiEvents.CurrencyToggleTapped) },
        )
    }
    // The equivalent in the unit after the current one.
    val other = uiState.amountCurrency.next()
    Text(
        "≈ ${formatSatsAs(uiState.currentAmountSats, other, uiState.btcFiatRate)} ${other.label(uiState.fiatCode)}",
        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
        color = colors.textTertiary,
    )
    if (uiState.amountMode == AmountMode.FromCoins) {
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = { send(SendScreenContract.Events.UiEvents.AllUtxosSelected) }) { Text("Select all") }
            TextButton(onClick = { send(SendScreenContract.Events.UiEvents.UtxoSelectionCleared) }) { Text("Clear") }
        }
        // A coin's key is its txid and output index, for example "ab12…:0". The row shows only the
        // first 8 txid characters.
        uiState.utxos.forEach { utxo ->
            val key = "${utxo.txid}:${utxo.vout}"
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth().clickable { send(SendScreenContract.Events.UiEvents.UtxoToggled(key)) },
            ) {
                Checkbox(checked = key in uiState.selectedUtxoKeys, onCheckedChange = null)
                Text(
                    "${formatSatsGrouped(utxo.amountSats)} sats · ${utxo.txid.take(8)}…:${utxo.vout}",
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.textPrimary,
                    modifier = Modifier.padding(start = 8.dp),
                )
            }
        }
    }
}

// The value is laid out over a ghost copy of itself, so the field is exactly as wide as its text.
@Composable
private fun AmountValueField(value: String, onValueChange: (String) -> Unit, color: androidx.compose.ui.graphics.Color) {
    // The same style is shared by all the laid-out children, so the ghost text and the field
    // measure alike.
    val style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp, color = color)
    val colors = LocalThaliaColors.current
    // Children are passed in a fixed order: ghost text, the field, and, only when the value is
    // empty, a grey "0" placeholder. `AmountValueTextMeasurePolicy` therefore gets two or three
    // measurables. The ghost shows "0" for an empty value, so the field is never zero width.
    Layout(
        content = {
            Text(value.ifEmpty { "0" }, style = style)
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                textStyle = style,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                modifier = Modifier.testTag(SendTestTags.AmountInput),
            )
            if (value.isEmpty()) Text("0", style = style.copy(color = colors.textTertiary))
        },
        measurePolicy = AmountValueTextMeasurePolicy,
    )
}

/**
 * Fee chooser: a note for each non-ready estimate state, one chip per `FeePriority` plus "Custom",
 * and a rate field while Custom is selected.
 */
@Composable
private fun FeeSection(uiState: SendScreenContract.UiState, send: (SendScreenContract.Events) -> Unit) {
    val colors = LocalThaliaColors.current
    // Remembered at section level so the same requester backs the custom field across
    // recompositions.
    val requester = remember { BringIntoViewRequester() }
    val selection = uiState.feeSelection
    SectionLabel("NETWORK FEE")
    Spacer(Modifier.height(8.dp))
    when (uiState.feeEstimates) {
        FeeEstimates.Syncing -> FeeNote("Syncing — fee estimates arrive once the wallet has caught up.")
        FeeEstimates.Failed -> FeeNote("Fee estimates are unavailable. Set a custom rate.")
        FeeEstimates.Loading -> FeeNote("Loading fee estimates…")
        is FeeEstimates.Ready -> Unit
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.horizontalScroll(rememberScrollState())) {
        FeePriority.entries.forEach { priority ->
            val rate = uiState.feeEstimates.rateFor(priority) ?: "—"
            ThaliaFilterChip(
                "${priority.label} · ${priority.timing} · $rate",
                selected = selection is FeeSelection.Preset && selection.priority == priority,
                onClick = { send(SendScreenContract.Events.UiEvents.FeeSelectionChanged(FeeSelection.Preset(priority))) },
            )
        }
        ThaliaFilterChip("Custom", selection is FeeSelection.Custom, {
            // Every tap on Custom sends `Custom("")`, which starts the rate input empty.
            send(SendScreenContract.Events.UiEvents.FeeSelectionChanged(FeeSelection.Custom("")))
        })
    }
    // `LaunchedEffect(Unit)` runs once each time the custom field enters composition, not on each
    // keystroke.
    if (selection is FeeSelection.Custom) {
        // Opening the custom rate scrolls its box into view above the keyboard.
        LaunchedEffect(Unit) { bringCustomFeeRateIntoView(requester) }
        Spacer(Modifier.height(8.dp))
        ThaliaTextField(
            value = selection.rateInput,
            onValueChange = { send(SendScreenContract.Events.UiEvents.CustomFeeRateChanged(it)) },
            placeholder = "sat/vB",
            modifier = Modifier.bringIntoViewRequester(requester),
            keyboardType = KeyboardType.Decimal,
        )
        // A hint line under the field, shown only when the selection supplies one.
        selection.rateDisplay?.let {
            Text(it, style = MaterialTheme.typography.bodySmall, color = colors.textTertiary)
        }
    }
}

@Composable
private fun FeeNote(text: String) {
    // Note text with its own 8 dp gap below, so callers add no spacer.
    Text(text, style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp), color = LocalThaliaColors.current.textTertiary)
    Spacer(Modifier.height(8.dp))
}

/**
 * Parses scanned, pasted or tapped text with the engine and applies it: a Lightning invoice is
 * handed to [lightning] unless the sender takes invoices itself (then it becomes the recipient);
 * an on-chain or Ark request fills address, amount and label. What the engine refuses is shown in
 * the dialog.
 */
internal fun dispatchScannedInput(
    uiScope: CoroutineScope,
    account: Account,
    allAccounts: List<Account>,
    lightning: (Account, String, Long) -> Unit,
    sendEvent: KFunction<Unit>,
    selectedAccountId: String?,
    title: MutableState<String>,
    message: MutableState<String>,
    showDialog: MutableState<Boolean>,
    raw: String,
) {
    // The cast is unchecked. It assumes `sendEvent` takes one `SendScreenContract.Events`, and a
    // reference of another shape fails only when invoked.
    @Suppress("UNCHECKED_CAST")
    val send = sendEvent as (SendScreenContract.Events) -> Unit
    uiScope.launch {
        // `parseOrReport` has already shown the dialog on failure, so null just ends the
        // coroutine.
        val parsed = parseOrReport(raw, selectedAccountId, title, message, showDialog) ?: return@launch
        val invoice = parsed.lightning
        // An on-chain request wins over an Ark one. Both are reduced to (address, amount in sats,
        // label).
        val request = parsed.onchain?.let { Triple(it.address, it.amountSats, it.label) }
            ?: parsed.ark?.let { Triple(it.address, it.amountSats, it.label) }
        when {
            // Invoices are checked before payment requests, so a response with both is treated as
            // an invoice. An account that takes invoices simply gets the invoice as its recipient
            // text.
            invoice != null && account.senderAcceptsInvoice ->
                send(SendScreenContract.Events.UiEvents.AddressChanged(invoice.invoice))
            // An account that can't pay invoices hands the invoice to one of the others that can.
            invoice != null -> {
                // The selected account is preferred. Otherwise the first capable account in list
                // order pays.
                val payer = account.takeIf { it.canPayLightning } ?: allAccounts.firstOrNull { it.canPayLightning }
                if (payer != null) {
                    lightning(payer, invoice.invoice, invoice.amountMsat)
                } else {
                    report(title, message, showDialog, "Can't pay invoice", "None of your accounts can pay a Lightning invoice.")
                }
            }
            request != null -> {
                // Address and amount are prefilled together. The label is sent only when it is not
                // blank, so an existing note is kept.
                send(SendScreenContract.Events.UiEvents.PaymentRequestPrefilled(request.first, request.second))
                if (request.third.isNotBlank()) send(SendScreenContract.Events.UiEvents.LabelChanged(request.third))
            }
            else -> report(title, message, showDialog, "Unsupported", "This payment request can't be paid from here.")
        }
    }
}

/**
 * Any strategy other than `Unsupported` counts as able to pay.
 */
private val Account.canPayLightning: Boolean
    get() = lightningPaymentStrategy != com.sybemex.thalia.accounts.domain.models.LightningInvoicePaymentStrategy.Unsupported

/**
 * Runs the engine parse. On failure it reports a dialog and returns null, so callers only need to
 * handle the success value.
 */
private suspend fun parseOrReport(
    raw: String,
    accountId: String?,
    title: MutableState<String>,
    message: MutableState<String>,
    showDialog: MutableState<Boolean>,
): ParsePaymentRequestResponse? =
    when (val result = runCatchingCancellable { parseScannedInput(raw, accountId) }) {
        is ThaliaResult.Success -> result.value
        is ThaliaResult.Failure -> {
            // Validation errors show the error's own `debugMessage` under "Invalid address". Every
            // other failure gets a generic retry hint.
            val invalid = result.error is ThaliaError.Validation
            report(
                title, message, showDialog,
                if (invalid) "Invalid address" else "Couldn't read the request",
                if (invalid) result.error.debugMessage else "Check the recipient and try again.",
            )
            null
        }
    }

/**
 * Fills the dialog state that `SendScreen` shows. A second call before dismissal overwrites the
 * first message.
 */
private fun report(
    title: MutableState<String>,
    message: MutableState<String>,
    showDialog: MutableState<Boolean>,
    heading: String,
    body: String,
) {
    title.value = heading
    message.value = body
    showDialog.value = true
}
