/*
 * Holds the immutable state for a transactions screen: grouped transactions, search text, the
 * active filter, and the filters offered.
 */
package com.sybemex.thalia.transactions.presentation

import com.sybemex.thalia.transactions.presentation.models.TransactionFilter
import com.sybemex.thalia.transactions.presentation.models.TransactionGroup

/**
 * Defaults give an empty state with no groups, a blank query, and All as both the active and the
 * only available filter.
 */
data class TransactionsUiState(
    val groups: List<TransactionGroup> = emptyList(),
    val searchQuery: String = "",
    val activeFilter: TransactionFilter = TransactionFilter.All,
    val availableFilters: List<TransactionFilter> = listOf(TransactionFilter.All)
)
