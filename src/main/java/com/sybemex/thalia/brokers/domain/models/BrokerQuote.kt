package com.sybemex.thalia.brokers.domain.models

/**
 * A broker's price for a proposed trade.
 *
 * - [estimatedTargetAmount]: amount on the receiving side
 * - [fees]: parsed fee breakdown, if available.
 * - [validity]: how binding [expiresAtSeconds] is.
 * - [limits]: per-trade limits, if available.
 *
 * Timestamps are seconds since epoch; null = unknown/unavailable.
 */
data class BrokerQuote(
    val amount: Double,
    val sourceCurrency: String,
    val estimatedTargetAmount: Double,
    val rate: Double,
    val exchangeRate: Double?,
    val fees: BrokerFees?,
    val limits: BrokerLimits?,
    val validity: QuoteValidity,
    val expiresAtSeconds: Long?,
    /** True when the quoted price is firm; when false, the quote is only indicative. */
    val isFirmPrice: Boolean = false,
)
