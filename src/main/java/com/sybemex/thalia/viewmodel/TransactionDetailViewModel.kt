/*
 * Exposes the transaction detail screen's state for one account and transaction id. Accounts,
 * prices, config entries and a locally held metadata snapshot are combined, and each emission is
 * rebuilt into a state by transactionDetailStateOf. The result is shared as a StateFlow that
 * starts at Loading. On construction, two coroutines in viewModelScope start the config repository
 * and fetch UI metadata once; the state cannot leave Loading until that metadata arrives.
 */
package com.sybemex.thalia.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.core.domain.BitcoinPriceRepository
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.core.domain.uimetadata.UIMetadataRepository
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.result.ThaliaResult

import co.touchlab.kermit.Severity

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TransactionDetailViewModel(
    private val accountId: String,
    private val txid: String,
    private val accountRepository: AccountRepository,
    private val priceRepository: BitcoinPriceRepository,
    private val configRepository: UIConfigRepository,
    private val metadataRepository: UIMetadataRepository,
) : ViewModel() {

    private val logger = thaliaLogger("TransactionDetailViewModel")
    /**
     * Stays null until the metadata fetch succeeds, so a failed fetch leaves the state at Loading.
     */
    private val _metadata = MutableStateFlow<MetadataSnapshot?>(null)

    /**
     * WhileSubscribed(5000) keeps the upstream combine alive for five seconds after the last
     * collector leaves, so brief gaps such as a screen rotation don't restart it.
     */
    val state: StateFlow<TransactionDetailState> = combine(
        accountRepository.accounts,
        priceRepository.prices,
        configRepository.entries,
        _metadata,
    ) { accounts, prices, config, metadata ->
        transactionDetailStateOf(
            accountId = accountId,
            txid = txid,
            accounts = accounts,
            prices = prices,
            config = config,
            metadata = metadata,
        )
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), TransactionDetailState.Loading)

    init {
        viewModelScope.launch {
            // Start failures are swallowed; the state keeps running on whatever config is available.
            runCatching { configRepository.start() }
        }
        viewModelScope.launch {
            // This is fetched once with no retry; a failure is only logged at Warn.
            when (val result = metadataRepository.uiMetadata()) {
                is ThaliaResult.Success ->
                    _metadata.value = MetadataSnapshot(result.value.activeNetwork, result.value.blockExplorers)
                is ThaliaResult.Failure -> logger.logFailure(result.error, "GetUIMetadata", Severity.Warn)
            }
        }
    }
}
