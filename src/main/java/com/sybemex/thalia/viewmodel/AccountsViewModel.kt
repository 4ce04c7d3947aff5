package com.sybemex.thalia.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Severity
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.accounts.domain.models.AccountType
import com.sybemex.thalia.chainsync.domain.ChainSyncRepository
import com.sybemex.thalia.core.domain.BitcoinPriceRepository
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.data.NotificationBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Backs the Accounts tab. Combines the user's account list, the selected display fiat
 * currency, the matching BTC price and the chain sync state into a single [AccountsUiState]
 * for the Compose layer.
 */
class AccountsViewModel(
    private val repo: AccountRepository,
    bus: NotificationBus,
    priceRepo: BitcoinPriceRepository,
    chainSyncRepo: ChainSyncRepository,
    uiConfigRepo: UIConfigRepository,
) : ViewModel() {

    private val logger = thaliaLogger("AccountsViewModel")

    private val _uiState = MutableStateFlow<AccountsUiState>(AccountsUiState.Loading)
    val uiState: StateFlow<AccountsUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Refresh once before observing the combined state.
            refresh()
            // combine emits only after all four sources have emitted at least once, so uiState
            // stays Loading until then. This coroutine starts collecting only after the initial
            // refresh returns.
            combine(
                repo.accounts,
                priceRepo.prices,
                chainSyncRepo.chainSyncState(),
                uiConfigRepo.entries,
            ) { accounts, prices, chainSync, uiConfig ->
                // Totals follow the user's display fiat currency, defaulting to USD when unset.
                val displayFiatCurrency = uiConfig["display.fiatCurrency"]
                    ?: DEFAULT_DISPLAY_FIAT_CURRENCY
                // When prices has no entry for the display currency, btcRate is null and fiatTotal
                // counts bank balances only.
                AccountsUiState.Loaded(
                    accounts = accounts,
                    chainSync = chainSync,
                    portfolioBtcTotal = accounts.totalOf(AccountType.BITCOIN),
                    portfolioFiatTotal = portfolioFiatTotal(
                        accounts = accounts,
                        displayFiatCurrency = displayFiatCurrency,
                        btcRate = prices[displayFiatCurrency],
                    ),
                    displayFiatCurrency = displayFiatCurrency,
                )
            }.collect { _uiState.value = it }
        }

        // This runs in a separate coroutine, so bus events are handled even while the initial
        // refresh is still running.
        viewModelScope.launch {
            bus.events
                .filter {
                    // Events with none of these fields set are dropped. Every event that passes
                    // triggers its own refresh, so a burst of events means repeated refreshes.
                    it.incomingTransaction != null ||
                        it.accountSyncStatusChanged != null ||
                        it.accountListChanged != null ||
                        it.exitProgress != null ||
                        it.exitReady != null ||
                        it.exitCompleted != null ||
                        it.exitFailed != null ||
                        it.vtxoRenewalStarted != null ||
                        it.vtxoRenewalCompleted != null ||
                        it.vtxoRenewalFailed != null ||
                        it.lightningPaymentStatusChanged != null
                }
                .collect { event ->
                    // Record the account's sync error in the repository before re-reading.
                    val statusChanged = event.accountSyncStatusChanged
                    if (statusChanged != null) {
                        repo.recordSyncError(statusChanged.accountCode, statusChanged.error)
                    }
                    refresh()
                }
        }
    }

    private suspend fun refresh() {
        // A failed refresh is only logged at Warn level. uiState keeps its last value and no error
        // reaches the UI.
        when (val result = repo.refreshAccounts()) {
            is ThaliaResult.Success -> Unit
            is ThaliaResult.Failure -> logger.logFailure(result.error, "accounts refresh", Severity.Warn)
        }
    }

    /** Renames the account through the [repo]. */
    suspend fun renameAccount(accountId: String, newName: String) {
        // No refresh follows here. The UI only changes when repo.accounts emits.
        repo.renameAccount(accountId, newName)
    }

    /** Deletes the account through the [repo]. */
    suspend fun deleteAccount(accountId: String) {
        repo.deleteAccount(accountId)
    }

    companion object {
        /** Default fiat display currency (ISO 4217) when none is configured. */
        const val DEFAULT_DISPLAY_FIAT_CURRENCY = "USD"

        /** Sums the BANK balances held in [displayFiatCurrency] plus the BITCOIN balances × [btcRate].
         *  When [btcRate] is null only the bank balances are counted. */
        fun portfolioFiatTotal(accounts: List<Account>, displayFiatCurrency: String, btcRate: Double?): Double {
            // Bank accounts in any other currency are left out, not converted.
            val bank = accounts
                .filter { it.type == AccountType.BANK && it.currency == displayFiatCurrency }
                .sumOf { it.balance }
            // A missing rate leaves out the BITCOIN part instead of failing, so the total can drop
            // when a price is unavailable.
            return if (btcRate != null) bank + accounts.totalOf(AccountType.BITCOIN) * btcRate else bank
        }

        /** Sum `balance`s for [type]. Not currency-aware. */
        fun List<Account>.totalOf(type: AccountType): Double = filter { it.type == type }.sumOf { it.balance }
    }
}
