/*
 * Keeps a StateFlow of Bitcoin prices keyed by currency code, filled by a polling loop that start
 * launches in a caller-supplied scope. Each tick checks the time since the last successful fetch,
 * calls the wallet RPC for the configured currencies, and replaces the whole map on success.
 * Failures are only logged, so prices keep their previous value and the next tick tries again.
 */
package com.sybemex.thalia.core.data

import com.sybemex.thalia.core.domain.BitcoinPriceRepository
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.platform.WalletRpcs
import com.sybemex.thalia.platform.currentTimeMillis
import com.sybemex.thalia.protobuf.BitcoinPriceRequest

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BitcoinPriceRepositoryImpl(
    private val bitcoinPrice: WalletRpcs.BitcoinPrice = WalletHost,
    private val currencies: List<String> = listOf("USD", "EUR", "GBP", "CHF", "CAD", "AUD", "JPY"),
    private val refreshIntervalMs: Long = 60_000L,
) : BitcoinPriceRepository {

    /**
     * Starts empty, so collectors see an empty map until the first successful refresh.
     */
    private val _prices = MutableStateFlow(emptyMap<String, Double>())
    override val prices: StateFlow<Map<String, Double>> = _prices.asStateFlow()

    private var job: Job? = null
    /**
     * Zero makes the first loop pass refresh at once. It is set only on success.
     */
    private var lastRefreshMs = 0L
    private val logger = thaliaLogger("BitcoinPriceRepository")

    override fun start(scope: CoroutineScope) {
        // A second call returns without starting another loop. The job is never cleared, so the
        // loop cannot be started again once it has begun.
        if (job != null) return
        job = scope.launch {
            while (isActive) {
                // After a success at time t the next check runs at about t + 60000 ms, so the
                // difference reaches the interval and each tick normally refreshes.
                if (currentTimeMillis() - lastRefreshMs >= refreshIntervalMs) refresh()
                delay(refreshIntervalMs.toDuration(DurationUnit.MILLISECONDS))
            }
        }
    }

    private suspend fun refresh() {
        val result = runCatchingCancellable {
            bitcoinPrice.bitcoinPrice(BitcoinPriceRequest(currencies))
        }
        when (result) {
            is ThaliaResult.Success -> {
                // Replaces the previous map wholesale, so a currency missing from the response
                // disappears; if a currency repeats, the later entry wins.
                _prices.value = result.value.prices.associate { it.currency to it.price }
                lastRefreshMs = currentTimeMillis()
            }
            is ThaliaResult.Failure -> logger.logFailure(result.error, "price refresh")
        }
    }
}
