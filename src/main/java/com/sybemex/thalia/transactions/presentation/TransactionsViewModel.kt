package com.sybemex.thalia.transactions.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Severity
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.brokers.domain.BrokerDirectoryRepository
import com.sybemex.thalia.brokers.domain.BrokerOrderRepository
import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.domain.models.isOpen
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.transactions.presentation.models.TransactionFilter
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
    private var refreshJob: Job? = null

    private val _searchQuery = MutableStateFlow("")
    private val _activeFilter = MutableStateFlow<TransactionFilter>(TransactionFilter.All)

    // Open orders of every enabled broker, newest first.
    private val _pendingBrokerOrders = MutableStateFlow<List<BrokerOrder>>(emptyList())
    val pendingBrokerOrders: StateFlow<List<BrokerOrder>> = _pendingBrokerOrders.asStateFlow()

    /**
     * Emits a new state whenever accounts, query or filter changes; until the first combined value
     * it holds an empty TransactionsUiState.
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
            val providers = when (val listed = brokerDirectory.listBrokers()) {
                is ThaliaResult.Success -> listed.value
                is ThaliaResult.Failure -> {
                    // A failed listing is treated as no brokers, so this refresh replaces any
                    // earlier pending orders with an empty list.
                    logger.logFailure(listed.error, operation = "listBrokers", severity = Severity.Warn)
                    emptyList()
                }
            }
            // Orders of all enabled brokers are fetched in parallel.
            val open = providers.filter { it.enabled }
                .map { provider ->
                    async {
                        when (val result = brokerOrders.listOrders(provider.id)) {
                            is ThaliaResult.Success -> result.value.orders
                            is ThaliaResult.Failure -> {
                                // One broker's failure only drops that broker's orders; the others
                                // still appear.
                                logger.logFailure(result.error, operation = "listOrders", severity = Severity.Warn)
                                emptyList()
                            }
                        }
                    }
                }
                .awaitAll()
                .flatten()
                .filter { it.status.isOpen() }
            // Orders with no createdAtSeconds sort as 0, so they fall to the end; the sort is
            // stable, so orders with equal times keep their fetch order.
            _pendingBrokerOrders.value = open.sortedByDescending { it.createdAtSeconds ?: 0L }
        }
    }

    fun onSearchChanged(query: String) {
        // StateFlow ignores a value equal to the current one, so retyping the same query doesn't
        // rebuild uiState.
        _searchQuery.update { query }
    }

    fun onFilterChanged(filter: TransactionFilter) {
        _activeFilter.update { filter }
    }
}
