package com.sybemex.thalia.brokers.domain.models

/**
 * Trading configuration: tradable currencies, per-currency buy and sell
 * limits, fee rates, the client's [verification] state and an optional
 * [clientCap].
 */
data class BrokerTradeConfig(
    /** Tradable currency codes. */
    val currencies: List<String>,
    val buyLimits: List<BrokerLimits>,
    val sellLimits: List<BrokerLimits>,
    val buyFeeRate: Double,
    val sellFeeRate: Double,
    val verification: VerificationState,
    val clientCap: BrokerClientCap?,
) {
    /** The limits for [currency] on [side], if that pair is configured. */
    fun limitsFor(
        side: TradeSide,
        currency: String,
    ): BrokerLimits? {
        // Every side other than Sell reads buyLimits.
        val candidates = if (side == TradeSide.Sell) sellLimits else buyLimits
        // Matching ignores case, so "eur" finds "EUR"; with duplicate currencies the first listed
        // wins.
        return candidates.firstOrNull { it.currency.equals(currency, ignoreCase = true) }
    }
}
