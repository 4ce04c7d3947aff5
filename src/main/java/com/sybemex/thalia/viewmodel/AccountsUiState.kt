/*
 * Models the accounts screen as one of two states: Loading, or Loaded with accounts, chain sync
 * status and portfolio totals.
 */
package com.sybemex.thalia.viewmodel

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.chainsync.domain.models.ChainSyncState

sealed interface AccountsUiState {
    data object Loading : AccountsUiState
    /**
     * Every field has a default, so Loaded() alone means no accounts, Unknown sync and zero USD
     * totals.
     */
    data class Loaded(
        val accounts: List<Account> = emptyList(),
        val chainSync: ChainSyncState = ChainSyncState.Unknown,
        val portfolioBtcTotal: Double = 0.0,
        val portfolioFiatTotal: Double = 0.0,
        val displayFiatCurrency: String = "USD",
    ) : AccountsUiState
}
