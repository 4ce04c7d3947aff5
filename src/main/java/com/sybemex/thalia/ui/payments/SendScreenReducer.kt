package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.ui.payments.models.FeeSelection
import com.sybemex.thalia.ui.payments.models.ReduceResult

/**
 * Pure state transition. Only AccountSelected can return a one-time event; every other branch
 * wraps just the new state.
 */
internal fun reduceSendUiEvent(
    state: SendScreenContract.UiState,
    event: SendScreenContract.Events.UiEvents,
): ReduceResult = when (event) {
    is SendScreenContract.Events.UiEvents.AddressChanged ->
        ReduceResult(state.copy(address = event.value))

    is SendScreenContract.Events.UiEvents.PaymentRequestPrefilled ->
        ReduceResult(reducePaymentRequestPrefilled(state, event))

    is SendScreenContract.Events.UiEvents.AmountChanged ->
        ReduceResult(state.copy(amountInput = event.value, amountInputCurrency = state.amountCurrency))

    is SendScreenContract.Events.UiEvents.AmountModeChanged ->
        ReduceResult(reduceAmountModeChanged(state, event.mode))

    SendScreenContract.Events.UiEvents.CurrencyToggleTapped ->
        ReduceResult(reduceCurrencyToggle(state))

    is SendScreenContract.Events.UiEvents.FeeSelectionChanged ->
        ReduceResult(state.copy(feeSelection = event.selection))

    is SendScreenContract.Events.UiEvents.CustomFeeRateChanged ->
        ReduceResult(state.copy(feeSelection = FeeSelection.Custom(sanitizeFeeRateInput(event.value))))

    is SendScreenContract.Events.UiEvents.RbfChanged ->
        ReduceResult(state.copy(rbfEnabled = event.enabled))

    is SendScreenContract.Events.UiEvents.LabelChanged ->
        ReduceResult(state.copy(labelDraft = event.value))

    is SendScreenContract.Events.UiEvents.UtxoToggled ->
        ReduceResult(state.copy(selectedUtxoKeys = state.selectedUtxoKeys.toggled(event.key)))

    // Keys take the form "txid:vout"; UtxoToggled keys must use this form for a toggle to undo a
    // select-all.
    SendScreenContract.Events.UiEvents.AllUtxosSelected ->
        ReduceResult(state.copy(selectedUtxoKeys = state.utxos.map { "${it.txid}:${it.vout}" }.toSet()))

    SendScreenContract.Events.UiEvents.UtxoSelectionCleared ->
        ReduceResult(state.copy(selectedUtxoKeys = emptySet()))

    is SendScreenContract.Events.UiEvents.AccountSelected -> reduceAccountSelected(state, event)
}

private fun reducePaymentRequestPrefilled(
    state: SendScreenContract.UiState,
    event: SendScreenContract.Events.UiEvents.PaymentRequestPrefilled,
): SendScreenContract.UiState = state.copy(
    address = event.address,
    amountMode = if (event.amountSats > 0) AmountMode.Manual else state.amountMode,
    // An amount-less request keeps whatever amount is already typed.
    amountInput = if (event.amountSats > 0) {
        // A prefilled sats amount is written in the current input currency, at the current rate.
        formatSatsForInput(event.amountSats, state.amountInputCurrency, state.btcFiatRate)
    } else {
        state.amountInput
    },
)

// Switching to any non-manual amount mode clears the typed amount so it can't linger
// alongside the new mode.
private fun reduceAmountModeChanged(
    state: SendScreenContract.UiState,
    mode: AmountMode,
): SendScreenContract.UiState = state.copy(
    amountMode = mode,
    amountInput = if (mode == AmountMode.Manual) state.amountInput else "",
)

// Flipping input units converts the typed amount: expressed as sats, then re-expressed in
// the new currency, priced at the current BTC/fiat rate.
private fun reduceCurrencyToggle(state: SendScreenContract.UiState): SendScreenContract.UiState {
    val next = state.amountCurrency.next()
    val isManual = state.amountMode == AmountMode.Manual
    // Only a non-blank manual amount is converted; otherwise the text is kept unchanged.
    val convertedInput = if (isManual && state.amountInput.isNotBlank()) {
        // Parsed with amountInputCurrency, the unit the text was typed in, which can differ from
        // amountCurrency.
        val sats = amountInputToSats(state.amountInput, state.amountInputCurrency, state.btcFiatRate)
        formatSatsForInput(sats, next, state.btcFiatRate)
    } else {
        state.amountInput
    }
    return state.copy(
        amountCurrency = next,
        amountInput = convertedInput,
        amountInputCurrency = if (isManual) next else state.amountInputCurrency,
    )
}

private fun reduceAccountSelected(
    state: SendScreenContract.UiState,
    event: SendScreenContract.Events.UiEvents.AccountSelected,
): ReduceResult =
    when (event.accountId) {
        // Selecting the account that's already selected changes nothing; only an actual
        // switch emits the ResolveFundingAccount effect.
        state.selectedAccount?.id -> ReduceResult(state)
        else -> ReduceResult(state, SendScreenContract.Events.OneTimeEvents.ResolveFundingAccount(event.accountId))
    }

/**
 * Adds the key if absent and removes it if present, so two toggles restore the set.
 */
private fun Set<String>.toggled(key: String): Set<String> =
    if (contains(key)) this - key else this + key

// When a different account becomes selected, fee estimates are reset to loading and the
// UTXO selection from the previous account is cleared.
internal fun reduceAccountsResolved(
    state: SendScreenContract.UiState,
    available: List<Account>,
    selected: Account?,
): SendScreenContract.UiState {
    // Going from null to null counts as unchanged; gaining or losing a selection counts as a
    // change.
    val changed = selected?.id != state.selectedAccount?.id
    return state.copy(
        availableAccounts = available,
        selectedAccount = selected,
        feeEstimates = if (changed) FeeEstimates.Loading else state.feeEstimates,
        selectedUtxoKeys = if (changed) emptySet() else state.selectedUtxoKeys,
    )
}

internal fun reduceFeeEstimatesResolved(
    state: SendScreenContract.UiState,
    estimates: FeeEstimates,
): SendScreenContract.UiState = state.copy(feeEstimates = estimates)

// Keep only digits and at most one decimal point, so a fractional sat/vB rate (e.g. 2.5)
// is accepted while any other character is dropped.
internal fun sanitizeFeeRateInput(raw: String): String {
    val builder = StringBuilder()
    var sawDot = false
    for (ch in raw) {
        when {
            ch.isDigit() -> builder.append(ch)
            // Later dots are dropped, e.g. "1.2.3" becomes "1.23".
            ch == '.' && !sawDot -> {
                sawDot = true
                builder.append(ch)
            }
        }
    }
    // Input with no digits and no dot yields "", and a lone "." stays ".".
    return builder.toString()
}
