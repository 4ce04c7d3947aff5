/*
 * Exposes Bitcoin prices as an observable string-keyed map, with start taking a coroutine scope.
 */
package com.sybemex.thalia.core.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface BitcoinPriceRepository {
    val prices: StateFlow<Map<String, Double>>
    fun start(scope: CoroutineScope)
}
