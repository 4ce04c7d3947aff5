/*
 * Runs the state of an exit sheet that leads from choosing an exit path, to choosing a destination
 * on-chain account, to confirming. sendEvent puts UI events on an unbounded channel. One
 * collector, started in init, handles them one at a time, so a handler that suspends on an address
 * lookup never overlaps the next. Handlers rewrite the StateFlow, and Confirm instead emits a
 * one-time StartExit event. The last chosen account id is kept outside the state so Retry can
 * repeat its lookup.
 */
package com.sybemex.thalia.arkade.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.accounts.domain.models.Account
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * MVI for the unified exit flow: events in, [UiState] out. The receive address of the
 * chosen destination account is resolved through the injected `getReceiveAddress`.
 */
class ExitSheetViewModel(
    private val sourceAccountId: String,
    onchainAccounts: List<Account>,
    private val getReceiveAddress: suspend (accountId: String) -> String?,
) : ViewModel() {

    /**
     * The initial list already leaves out the source account, so every later read of accounts sees
     * only possible destinations.
     */
    private val _uiState = MutableStateFlow(
        ExitSheetContract.UiState(onchainAccounts = excludeSource(onchainAccounts))
    )
    val uiState: StateFlow<ExitSheetContract.UiState> = _uiState.asStateFlow()

    /**
     * Unlimited capacity lets trySend in sendEvent queue events while a lookup is suspended,
     * rather than fail for lack of room.
     */
    private val eventQueue = Channel<ExitSheetContract.Events.UiEvents>(Channel.UNLIMITED)
    private val _oneTimeEvents = Channel<ExitSheetContract.Events.OneTimeEvents>(Channel.UNLIMITED)
    val oneTimeEvents: Flow<ExitSheetContract.Events.OneTimeEvents> = _oneTimeEvents.receiveAsFlow()

    /**
     * Set when a lookup starts and reused by Retry. Reset and going back from any step other than
     * Confirm clear it.
     */
    private var currentChosenId: String? = null

    init {
        viewModelScope.launch {
            eventQueue.receiveAsFlow().collect { handleEvent(it) }
        }
    }

    /**
     * Reads the live state, so lists swapped in by AccountsChanged or Reset take effect at once.
     */
    private val accounts: List<Account> get() = _uiState.value.onchainAccounts

    /** Never offer the source account as a payout destination. */
    private fun excludeSource(list: List<Account>) = list.filter { it.id != sourceAccountId }

    /**
     * Only UiEvents are queued. Any other Events subtype falls into the empty branch and is
     * ignored.
     */
    fun sendEvent(event: ExitSheetContract.Events) {
        when (event) {
            is ExitSheetContract.Events.UiEvents -> eventQueue.trySend(event)
            else -> {}
        }
    }

    private suspend fun handleEvent(event: ExitSheetContract.Events.UiEvents) {
        when (event) {
            is ExitSheetContract.Events.UiEvents.PickPath -> {
                // The kind is stored first. Resolving with a null id then moves to
                // ChooseDestinationAccount, or to NoBitcoinAccount when no accounts remain.
                _uiState.update { it.copy(kind = event.kind, addressError = null) }
                resolveDestination(chosenAccountId = null)
            }
            is ExitSheetContract.Events.UiEvents.PickDestination -> {
                resolveDestination(chosenAccountId = event.accountId)
            }
            is ExitSheetContract.Events.UiEvents.Retry -> {
                resolveDestination(chosenAccountId = currentChosenId)
            }
            is ExitSheetContract.Events.UiEvents.Back -> goBack()
            is ExitSheetContract.Events.UiEvents.Confirm -> {
                // Until a path has been picked, Confirm emits nothing.
                val kind = _uiState.value.kind ?: return
                _oneTimeEvents.trySend(
                    ExitSheetContract.Events.OneTimeEvents.StartExit(
                        kind = kind,
                        destinationAddress = _uiState.value.resolvedAddress,
                        amountSats = 0L,
                    )
                )
            }
            is ExitSheetContract.Events.UiEvents.DismissError -> {
                // Keeps the current account list but returns step, kind and address to the
                // defaults of a fresh UiState.
                _uiState.value = ExitSheetContract.UiState(onchainAccounts = accounts)
            }
            is ExitSheetContract.Events.UiEvents.Reset -> {
                currentChosenId = null
                _uiState.value = ExitSheetContract.UiState(onchainAccounts = excludeSource(event.onchainAccounts))
            }
            is ExitSheetContract.Events.UiEvents.AccountsChanged ->
                _uiState.update { it.copy(onchainAccounts = excludeSource(event.onchainAccounts)) }
        }
    }

    /**
     * With an empty list, the result is NoBitcoinAccount whatever id is passed. With an id, a null
     * address becomes "" and still reaches Confirm. A thrown exception sets addressError and
     * leaves the step as it was.
     */
    private suspend fun resolveDestination(chosenAccountId: String?) {
        _uiState.update { it.copy(addressError = null) }
        if (accounts.isEmpty()) {
            _uiState.update { it.copy(step = ExitSheetContract.Step.NoBitcoinAccount) }
            return
        }
        if (chosenAccountId != null) {
            currentChosenId = chosenAccountId
            _uiState.update { it.copy(resolving = true) }
            try {
                val address = getReceiveAddress(chosenAccountId)
                _uiState.update {
                    it.copy(step = ExitSheetContract.Step.Confirm, resolvedAddress = address.orEmpty())
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(addressError = e.message ?: "Could not resolve a destination address.")
                }
            } finally {
                // Runs after both success and failure, so the resolving flag cannot stay set.
                _uiState.update { it.copy(resolving = false) }
            }
            return
        }
        _uiState.update { it.copy(step = ExitSheetContract.Step.ChooseDestinationAccount) }
    }

    private fun goBack() {
        val s = _uiState.value
        // From Confirm, Back goes one step back to the destination list. From any other step it
        // returns to path choice and clears kind, address and the remembered id.
        when (s.step) {
            ExitSheetContract.Step.Confirm ->
                _uiState.value = s.copy(step = ExitSheetContract.Step.ChooseDestinationAccount)
            else -> {
                currentChosenId = null
                _uiState.value = s.copy(
                    step = ExitSheetContract.Step.ChooseExitPath,
                    kind = null,
                    resolvedAddress = "",
                )
            }
        }
    }
}
