/*
 * Drives a form for moving funds between two of the user's accounts and hands off a destination
 * once a receive address is fetched. Two coroutines start in init: one drains UI events in arrival
 * order, the other collects the account list, picks From and To once, and refreshes state. Every
 * selection change ends in recompute, which rebuilds the whole UiState from allAccounts, fromId,
 * toId and the fixed routeAmountSat. A tap on transfer asks the loader for the To account's
 * receive address and, on success, sends a one-time Destination through its own channel.
 */
package com.sybemex.thalia.ui.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.ui.payments.TransferScreenContract.Events
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

class TransferFormViewModel
    constructor(
        private val routeAccountId: String,
        accountRepository: AccountRepository,
        private val loader: ReceiveAddressLoader = WalletReceiveAddressLoader(),
        private val routeToAccountId: String = "",
        private val routeAmountSat: Long = 0L,
    ) : ViewModel() {
        private val _uiState = MutableStateFlow(TransferScreenContract.UiState())
        val uiState: StateFlow<TransferScreenContract.UiState> = _uiState.asStateFlow()

        // An unlimited buffer means trySend in sendEvent is not refused for lack of capacity, and
        // the single collector handles events one at a time.
        private val eventQueue = Channel<TransferScreenContract.Events.UiEvents>(Channel.UNLIMITED)

        // Through receiveAsFlow each Destination reaches one collector only once, and the buffer
        // holds it while nobody is collecting.
        private val _destinations = Channel<TransferScreenContract.Events.OneTimeEvents.Destination>(Channel.UNLIMITED)
        val destinations: Flow<TransferScreenContract.Events.OneTimeEvents.Destination> =
            _destinations.receiveAsFlow()

        private var allAccounts: List<Account> = emptyList()
        private var fromId: String? = null
        private var toId: String? = null
        // Set after the first non-empty list so that later emissions keep the user's picks; if a
        // picked account disappears, recompute just yields a null account.
        private var seeded = false

        init {
            viewModelScope.launch {
                eventQueue
                    .receiveAsFlow()
                    .collect { handleEvent(it) }
            }

            viewModelScope.launch {
                accountRepository.accounts.collect { list ->
                    allAccounts = list
                    if (!seeded && list.isNotEmpty()) {
                        // Seed From = the launch account (else first); To = routeToAccountId
                        // if it is among the accounts, else the first account that isn't From.
                        val initialFrom = list.firstOrNull { it.id == routeAccountId } ?: list.firstOrNull()
                        fromId = initialFrom?.id
                        // Example: accounts [A, B, C], routeAccountId "B", routeToAccountId "Z"
                        // gives From B and, since Z is absent, To A, the first account that is not
                        // B.
                        toId =
                            routeToAccountId.takeIf { id -> list.any { it.id == id } }
                                ?: firstDestinationOtherThan(initialFrom?.id)
                        seeded = true
                    }
                    recompute()
                }
            }
        }

        fun sendEvent(event: Events.UiEvents) {
            eventQueue.trySend(event)
        }

        private fun handleEvent(event: Events.UiEvents) {
            when (event) {
                is Events.UiEvents.FromSelected -> {
                    fromId = event.accountId
                    // Keeps From and To distinct; with a single account there is no other, so To
                    // becomes null.
                    if (toId == fromId) toId = firstDestinationOtherThan(fromId)
                    recompute()
                }
                is Events.UiEvents.ToSelected -> {
                    toId = event.accountId
                    recompute()
                }
                // The swap does not check distinctness or canSend; a null toId makes fromId null.
                Events.UiEvents.Swapped -> {
                    val prevFrom = fromId
                    fromId = toId
                    toId = prevFrom
                    recompute()
                }
                Events.UiEvents.TransferTapped -> prepareTransfer()
            }
        }

        /** Fetch a receive address for the destination account and emit the transfer handoff. */
        private fun prepareTransfer() {
            val state = _uiState.value
            // Any missing route, account or canTransfer flag ends the tap silently with no state
            // change.
            val route = state.route as? TransferRoute.Ready ?: return
            val from = state.fromAccount ?: return
            val toAcct = state.toAccount ?: return
            if (!state.canTransfer) return
            // isPreparing is set before the request starts and any earlier error is cleared.
            _uiState.value = state.copy(isPreparing = true, error = null)
            viewModelScope.launch {
                val result =
                    runCatchingCancellable {
                        loader.load(
                            GetReceiveAddressRequest(
                                accountCode = toAcct.id,
                                rail = route.rail,
                                amountSat = state.amountSats,
                            ),
                        )
                    }
                when (result) {
                    is ThaliaResult.Success -> {
                        val resp = result.value
                        // The current state is read again so changes made while loading survive,
                        // but the handoff uses the route, From account and amount captured at tap
                        // time.
                        _uiState.value = _uiState.value.copy(isPreparing = false)
                        _destinations.trySend(handoffFor(route, from, resp.address, state.amountSats))
                    }
                    is ThaliaResult.Failure -> {
                        val error = result.error
                        _uiState.value = _uiState.value.copy(isPreparing = false, error = prepareFailureOf(error))
                    }
                }
            }
        }

        // Returns null when no account has a different id, such as an empty list.
        private fun firstDestinationOtherThan(sourceId: String?): String? = allAccounts.firstOrNull { it.id != sourceId }?.id

        private fun recompute() {
            val from = allAccounts.firstOrNull { it.id == fromId }
            val to = allAccounts.firstOrNull { it.id == toId }
            // Because error is reset here, any new account emission or selection hides an earlier
            // preparation failure.
            _uiState.value =
                _uiState.value.copy(
                    fromAccount = from,
                    toAccount = to,
                    amountSats = routeAmountSat,
                    fromCandidates = allAccounts.filter { it.canSend },
                    toCandidates = allAccounts.filter { it.id != fromId },
                    route = resolveTransferRoute(from, to),
                    isOverBalance =
                        from != null && routeAmountSat > (from.balance * 1e8).roundToLong(),
                    error = null,
                )
        }
    }
