package com.sybemex.thalia.transactions.presentation

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.accounts.domain.models.TransactionType
import com.sybemex.thalia.core.domain.Rail
import com.sybemex.thalia.core.domain.TransactionStatus
import com.sybemex.thalia.core.util.formatDateGroup
import com.sybemex.thalia.transactions.presentation.models.AccountTransaction
import com.sybemex.thalia.transactions.presentation.models.TransactionFilter
import com.sybemex.thalia.transactions.presentation.models.TransactionGroup

fun TransactionFilter.matches(atx: AccountTransaction): Boolean =
    when (this) {
        TransactionFilter.All -> true
        is TransactionFilter.OnRail -> atx.transaction.rail == rail
        TransactionFilter.Deposits -> atx.transaction.type == TransactionType.DEPOSIT
        TransactionFilter.Withdrawals -> atx.transaction.type == TransactionType.WITHDRAWAL
    }

/**
 * A blank query matches everything. Otherwise this is a case-insensitive substring match on the
 * account name only.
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
    val rails = all.map { it.transaction.rail }.toSet()
    val types = all.map { it.transaction.type }.toSet()
    return buildList {
        add(TransactionFilter.All)
        // With only one rail, its chip would show the same list as All, so it is left out.
        // Rail.entries keeps chip order fixed.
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
    val searched = allTx.filter { matches(it, query) }
    // Chips come from the search results, not the filtered list, so choosing one chip never hides
    // the others.
    val available = availableFiltersFor(searched)
    val effective = effectiveFilter(filter, available)
    val filtered = searched
        .filter { effective.matches(it) }
        .sortedWith(
            compareByDescending<AccountTransaction> { it.transaction.status == TransactionStatus.PENDING }
                .thenByDescending { it.transaction.timestamp },
        )
    // Taken over every transaction, not the searched or filtered ones, so date labels stay the
    // same while search and chips change. With no transactions at all it falls back to 0.
    val referenceTimestamp = allTx.maxOfOrNull { it.transaction.timestamp } ?: 0L
    // groupBy keeps first-seen order, so after the sort above the "Confirming" group comes first,
    // then date groups newest first.
    val groups = filtered.groupBy { atx ->
        if (atx.transaction.status == TransactionStatus.PENDING) "Confirming"
        else formatDateGroup(atx.transaction.timestamp * 1000, referenceTimestamp * 1000)
    }.map { (label, txs) -> TransactionGroup(label, txs) }
    return TransactionsUiState(
        groups = groups,
        searchQuery = query,
        activeFilter = effective,
        availableFilters = available,
    )
}
