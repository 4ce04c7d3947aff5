package com.sybemex.thalia.ui.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.core.domain.BitcoinPriceRepository
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.protobuf.AccountType

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model of the send form. It resolves the funding account from the
 * repository (preferring the route-arg id), refreshes fee estimates when the
 * selected account changes, and follows the display currency unit, the fiat
 * currency and the fiat rate. State reduction is delegated to the send-screen
 * reducer functions; UI events are processed in order through a queue.
 */
class SendFormViewModel(
    routeAccountId: String?,
    prefillAddress: String? = null,
    prefillFullAmount: Boolean = false,
    prefillAmountSats: Long? = null,
    private val accountRepository: AccountRepository,
    private val uiConfigRepository: UIConfigRepository,
    private val bitcoinPriceRepository: BitcoinPriceRepository,
    private val feeEstimator: FeeEstimator,
) : ViewModel() {

    // Account id requested by the route or a resolve event; when none was
    // given it is pinned to the first available account once one is known.
    private var explicitSelection: String? = routeAccountId
    /**
     * Seeded from the current config so that the config flow's first emission, which repeats this
     * value, is not treated as a change and does not reseed the currency units.
     */
    private var lastDisplaySetting: String =
        uiConfigRepository.entries.value["display.currency_unit"] ?: "btc"

    private val _uiState = MutableStateFlow(
        SendScreenDefaults.initialState(
            prefillAddress,
            prefillFullAmount,
            prefillAmountSats,
            lastDisplaySetting,
            uiConfigRepository.entries.value["display.fiatCurrency"] ?: "USD",
        )
    )
    val uiState: StateFlow<SendScreenContract.UiState> = _uiState.asStateFlow()
    private val eventQueue = Channel<SendScreenContract.Events>(capacity = Channel.UNLIMITED)

    init {
        viewModelScope.launch {
            // A single collector handles events one at a time, in the order they were sent.
            eventQueue.receiveAsFlow().collect { handleEvent(it) }
        }
        viewModelScope.launch {
            accountRepository.accounts.collect { recompute() }
        }
        viewModelScope.launch {
            uiConfigRepository.entries.collect(::applyUiConfig)
        }
        viewModelScope.launch {
            bitcoinPriceRepository.prices.collect { applyFiatRate() }
        }
    }

    fun sendEvent(event: SendScreenContract.Events) {
        // UNLIMITED capacity: trySend never fails.
        eventQueue.trySend(event)
    }

    private fun handleEvent(event: SendScreenContract.Events) {
        when (event) {
            is SendScreenContract.Events.UiEvents -> {
                val result = reduceSendUiEvent(_uiState.value, event)
                _uiState.value = result.updatedState
                result.oneTimeEvent?.let { handleOneTimeEvent(it) }
            }

            is SendScreenContract.Events.OneTimeEvents -> handleOneTimeEvent(event)
        }
    }

    private fun handleOneTimeEvent(event: SendScreenContract.Events.OneTimeEvents) {
        when (event) {
            is SendScreenContract.Events.OneTimeEvents.ResolveFundingAccount -> {
                explicitSelection = event.accountId
                recompute()
            }
        }
    }

    private fun recompute() {
        // Accounts of unknown backend type are never offered or selected.
        val available = accountRepository.accounts.value
            .filter { it.backendType != AccountType.ACCOUNT_TYPE_UNKNOWN }
        val explicit = explicitSelection
        // An explicit id that is not (yet) among the accounts selects nothing.
        val selected = if (explicit != null) {
            available.find { it.id == explicit }
        } else {
            available.firstOrNull()
        }
        // Pin the default pick so later account updates keep it.
        if (explicitSelection == null && selected != null) explicitSelection = selected.id

        // Compared before the update, so account emissions that keep the same selection do not
        // refetch fees.
        val selectionChanged = _uiState.value.selectedAccount?.id != selected?.id
        _uiState.update { reduceAccountsResolved(it, available, selected) }
        if (selectionChanged && selected != null) refreshFees(selected.id)
    }

    private fun refreshFees(accountCode: String) {
        // The estimate runs in its own coroutine, so event handling and account updates do not
        // wait for it.
        viewModelScope.launch {
            val result = feeEstimator.estimate(accountCode)
            // Late responses for a replaced selection must not overwrite.
            if (_uiState.value.selectedAccount?.id == accountCode) {
                _uiState.update { reduceFeeEstimatesResolved(it, result) }
            }
        }
    }

    private fun applyUiConfig(entries: Map<String, String>) {
        val unit = entries["display.currency_unit"] ?: "btc"
        val fiat = entries["display.fiatCurrency"] ?: "USD"
        // Only a real change of the unit setting reseeds the currency units, so the user's current
        // choice is kept otherwise.
        val changed = unit != lastDisplaySetting
        lastDisplaySetting = unit
        _uiState.update { state ->
            // An actual setting change reseeds the currency units from the
            // display setting; an unchanged value leaves them as they are.
            val reseeded = if (changed) {
                val seeded = amountCurrencyFromDisplay(unit)
                state.copy(amountCurrency = seeded, amountInputCurrency = seeded)
            } else {
                state
            }
            // The fiat code is taken from every emission, whether or not the unit changed.
            reseeded.copy(fiatCode = fiat)
        }
        // The fiat code may have just changed, so the rate is looked up again.
        applyFiatRate()
    }

    private fun applyFiatRate() {
        _uiState.update { state ->
            state.copy(btcFiatRate = bitcoinPriceRepository.prices.value[state.fiatCode])
        }
    }
}
