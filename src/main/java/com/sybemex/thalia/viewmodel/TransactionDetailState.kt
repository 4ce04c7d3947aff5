/*
 * Models the transaction detail screen as Loading, NotFound, or Ready with the transaction and its
 * display values.
 */
package com.sybemex.thalia.viewmodel

import com.sybemex.thalia.accounts.domain.models.Transaction

sealed interface TransactionDetailState {
    data object Loading : TransactionDetailState
    data object NotFound : TransactionDetailState
    /**
     * amountFiat and explorer are nullable, so Ready can hold a transaction with no fiat value or
     * explorer link.
     */
    data class Ready(
        val accountName: String,
        val tx: Transaction,
        val amountFiat: Double?,
        val fiatCurrency: String,
        val displayUnit: String,
        val etaMinutes: Int,
        val explorer: ExplorerHandle?,
    ) : TransactionDetailState
}
