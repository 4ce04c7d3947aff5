/*
 * Builds the transactions screen state from account data plus search and filter input, and
 * separately loads open broker orders. uiState recomputes through transactionsUiStateOf whenever
 * the accounts, the query or the filter emits. That function flattens every account's
 * transactions, narrows them by account name, derives the offered chips, falls back to All when
 * the chosen chip is not offered, then sorts and groups. refreshBrokerOrders lists brokers,
 * fetches orders of enabled ones concurrently, keeps the open ones and publishes them. Any listing
 * failure is logged as a warning and treated as an empty list.
 */
package com.sybemex.thalia.transactions.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Severity
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.accounts.domain.models.TransactionType
import com.sybemex.thalia.brokers.domain.BrokerDirectoryRepository
import com.sybemex.thalia.brokers.domain.BrokerOrderRepository
import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.domain.models.isOpen
import com.sybemex.thalia.core.domain.Rail
import com.sybemex.thalia.core.domain.TransactionStatus
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.util.formatDateGroup
import com.sybemex.thalia.transactions.presentation.models.AccountTransaction
import com.sybemex.thalia.transactions.presentation.models.TransactionFilter
import com.sybemex.thalia.transactions.presentation.models.TransactionGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TransactionsViewModel(
    private val repo: AccountRepository,
    private val brokerDirectory: BrokerDirectoryRepository,
    private val brokerOrders: BrokerOrderRepository,
) : ViewModel() {

    private val logger = thaliaLogger("TransactionsViewModel")
    /**
     * Holds the most recently launched refresh so the next call can cancel it before starting
     * another.
     */
    private var refreshJob: Job? = null

    private val _searchQuery = MutableStateFlow("")
    private val _activeFilter = MutableStateFlow<TransactionFilter>(TransactionFilter.All)

    // Open orders of every enabled broker, newest first.
    private val _pendingBrokerOrders = MutableStateFlow<List<BrokerOrder>>(emptyList())
    val pendingBrokerOrders: StateFlow<List<BrokerOrder>> = _pendingBrokerOrders.asStateFlow()

    /**
     * WhileSubscribed(5_000) keeps the combine running for five seconds after the last collector
     * leaves, so a shorter gap does not restart it; collectors first see a default
     * TransactionsUiState.
     */
    val uiState: StateFlow<TransactionsUiState> =
        combine(repo.accounts, _searchQuery, _activeFilter) { accounts, query, filter ->
            transactionsUiStateOf(accounts, query, filter)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = TransactionsUiState(),
        )

    // Cancels any running refresh first so two refreshes never overlap.
    fun refreshBrokerOrders() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // If listing brokers fails, no providers remain and the published pending list becomes
            // empty.
            val providers = when (val listed = brokerDirectory.listBrokers()) {
                is ThaliaResult.Success -> listed.value
                is ThaliaResult.Failure -> {
                    logger.logFailure(listed.error, operation = "listBrokers", severity = Severity.Warn)
                    emptyList()
                }
            }
            // Orders of all enabled brokers are fetched in parallel.
            val open = providers.filter { it.enabled }
                .map { provider ->
                    async {
                        // One async per enabled provider; a failing provider contributes an empty
                        // list while the others still count, and awaitAll waits for every one.
                        when (val result = brokerOrders.listOrders(provider.id)) {
                            is ThaliaResult.Success -> result.value.orders
                            is ThaliaResult.Failure -> {
                                logger.logFailure(result.error, operation = "listOrders", severity = Severity.Warn)
                                emptyList()
                            }
                        }
                    }
                }
                .awaitAll()
                .flatten()
                .filter { it.status.isOpen() }
            // A missing createdAtSeconds sorts as 0, so such orders land last: creation times 300,
            // null and 100 publish as 300, 100, null.
            _pendingBrokerOrders.value = open.sortedByDescending { it.createdAtSeconds ?: 0L }
        }
    }

    fun onSearchChanged(query: String) {
        // StateFlow ignores a value equal to the current one, so re-sending the same query does
        // not recompute uiState.
        _searchQuery.update { query }
    }

    fun onFilterChanged(filter: TransactionFilter) {
        _activeFilter.update { filter }
    }
}

fun TransactionFilter.matches(atx: AccountTransaction): Boolean =
    when (this) {
        TransactionFilter.All -> true
        is TransactionFilter.OnRail -> atx.transaction.rail == rail
        TransactionFilter.Deposits -> atx.transaction.type == TransactionType.DEPOSIT
        TransactionFilter.Withdrawals -> atx.transaction.type == TransactionType.WITHDRAWAL
    }

/**
 * Only the account name is searched, case-insensitively; an empty or whitespace-only query matches
 * everything, and a non-blank query is not trimmed.
 */
private fun matches(
    atx: AccountTransaction,
    query: String,
): Boolean =
    query.isBlank() ||
        atx.accountName.lowercase().contains(query.lowercase())

/**
 * The chips worth offering for the (search-narrowed) set: only the distinct
 * rails present when there's more than one, plus Deposit/Withdrawal for
 * whichever of those types is present.
 */
fun availableFiltersFor(all: List<AccountTransaction>): List<TransactionFilter> {
    // An empty list yields only All; transactions all on one rail yield no rail chips, and rail
    // chips follow Rail.entries order rather than the order of appearance.
    val rails = all.map { it.transaction.rail }.toSet()
    val types = all.map { it.transaction.type }.toSet()
    return buildList {
        add(TransactionFilter.All)
        if (rails.size > 1) {
            Rail.entries.filter { it in rails }
                .forEach { add(TransactionFilter.OnRail(it)) }
        }
        if (TransactionType.DEPOSIT in types) add(TransactionFilter.Deposits)
        if (TransactionType.WITHDRAWAL in types) add(TransactionFilter.Withdrawals)
    }
}

/**
 * If a previously-selected filter isn't offered for the query just typed
 * (e.g. a rail chip that no longer matches anything), fall back to All.
 */
internal fun effectiveFilter(
    filter: TransactionFilter,
    available: List<TransactionFilter>,
): TransactionFilter = if (filter in available) filter else TransactionFilter.All

fun transactionsUiStateOf(
    accounts: List<Account>,
    query: String,
    filter: TransactionFilter,
): TransactionsUiState {
    val allTx = accounts.flatMap { account ->
        account.transactions.map {
            AccountTransaction(it, account.name, account.id, account.type)
        }
    }
    // Chips come from the search-narrowed set before the chip filter, so the offered chips depend
    // on the query and not on the selected chip.
    val searched = allTx.filter { matches(it, query) }
    val available = availableFiltersFor(searched)
    // With OnRail selected and a query leaving a single rail, no rail chips are offered, so All is
    // used instead.
    val effective = effectiveFilter(filter, available)
    // Pending transactions come first, then newer timestamps before older ones.
    val filtered = searched
        .filter { effective.matches(it) }
        .sortedWith(
            compareByDescending<AccountTransaction> { it.transaction.status == TransactionStatus.PENDING }
                .thenByDescending { it.transaction.timestamp },
        )
    // The reference is taken from all transactions, not the filtered ones, so date labels do not
    // shift with the search; with no transactions it is 0. Both timestamps are scaled by 1000
    // before formatting.
    val referenceTimestamp = allTx.maxOfOrNull { it.transaction.timestamp } ?: 0L
    // groupBy keeps keys in first-seen order, so on this sorted list Confirming comes first,
    // followed by the date groups from newest to oldest.
    val groups = filtered.groupBy { atx ->
        if (atx.transaction.status == TransactionStatus.PENDING) "Confirming"
        else formatDateGroup(atx.transaction.timestamp * 1000, referenceTimestamp * 1000)
    }.map { (label, txs) -> TransactionGroup(label, txs) }
    // activeFilter reports the effective chip while _activeFilter keeps the user's choice, so that
    // chip becomes active again once a later query offers it.
    return TransactionsUiState(
        groups = groups,
        searchQuery = query,
        activeFilter = effective,
        availableFilters = available,
    )
}
