/*
 * Converts protobuf broker messages into the domain models for limits, trade configuration, fees
 * and quotes. The trade-config mapper reuses the limits mapper for each side's limits and derives
 * a client cap from one side's cap message. The quote mapper reuses the fee and limit mappers and
 * turns the quote's error code into a validity value. Missing optional parts become empty lists, a
 * 0.0 rate or null instead of failing.
 */
package com.sybemex.thalia.brokers.data

import com.sybemex.thalia.brokers.domain.models.BrokerClientCap
import com.sybemex.thalia.brokers.domain.models.BrokerFees
import com.sybemex.thalia.brokers.domain.models.BrokerLimits
import com.sybemex.thalia.brokers.domain.models.BrokerQuote
import com.sybemex.thalia.brokers.domain.models.BrokerTradeConfig
import com.sybemex.thalia.brokers.domain.models.QuoteValidity
import com.sybemex.thalia.brokers.domain.models.TradeSide
import com.sybemex.thalia.protobuf.BrokerQuoteError
import com.sybemex.thalia.protobuf.QuotePricing
import com.sybemex.thalia.protobuf.BrokerFees as ProtoBrokerFees
import com.sybemex.thalia.protobuf.BrokerLimits as ProtoBrokerLimits
import com.sybemex.thalia.protobuf.BrokerQuote as ProtoBrokerQuote
import com.sybemex.thalia.protobuf.BrokerTradeConfig as ProtoBrokerTradeConfig

/**
 * Fixed source currency for sell quotes, since the protobuf quote's currency field holds only the
 * fiat side.
 */
private const val BTC_UNIT = "BTC"

/**
 * Copies the three fields one for one and adds no checks, so a min above max passes through as is.
 */
fun ProtoBrokerLimits.toDomain() = BrokerLimits(
    currency = currency,
    minAmount = minAmount,
    maxAmount = maxAmount,
)

/**
 * Broker-agnostic quote terms. Currencies and the client cap come from whichever side carries
 * terms, preferring the buy side.
 */
fun ProtoBrokerTradeConfig.toDomain(): BrokerTradeConfig {
    // If neither side is present, side is null, which gives an empty currency list and a null
    // client cap.
    val side = buy ?: sell
    return BrokerTradeConfig(
        currencies = side?.currencies ?: emptyList(),
        buyLimits = buy?.limits?.map { it.toDomain() } ?: emptyList(),
        sellLimits = sell?.limits?.map { it.toDomain() } ?: emptyList(),
        buyFeeRate = buy?.feeRate ?: 0.0,
        sellFeeRate = sell?.feeRate ?: 0.0,
        verification = verification.toDomain(),
        clientCap = side?.clientCap?.toClientCap(),
    )
}

/** A cap only counts when it has a positive maximum and a currency. */
private fun ProtoBrokerLimits.toClientCap(): BrokerClientCap? =
    if (maxAmount > 0.0 && currency.isNotEmpty()) {
        // For example, maxAmount 500.0 with currency "EUR" gives a 500 EUR cap, while a maxAmount
        // of 0.0 gives null.
        BrokerClientCap(amount = maxAmount, currency = currency)
    } else {
        null
    }

/**
 * The receiver is nullable, so a quote with no fee message gets null fees instead of an exception.
 */
fun ProtoBrokerFees?.toDomain() = this?.let {
    BrokerFees(
        currency = it.currency,
        rate = it.rate,
        fixed = it.fixed,
        minimum = it.minimum,
        network = it.network,
        bank = it.bank,
        total = it.total,
    )
}

/**
 * Maps a protobuf quote into the domain [BrokerQuote]. For a sell, the BTC and fiat amounts are
 * swapped and the currency becomes BTC.
 */
fun ProtoBrokerQuote.toDomain(side: TradeSide): BrokerQuote {
    // For example, with btcAmount 0.01 and fiatAmount 600, a sell gives an amount of 0.01 BTC and
    // a target of 600, while a buy gives 600 in the quote currency and a target of 0.01.
    val sellingCrypto = side == TradeSide.Sell
    return BrokerQuote(
        amount = if (sellingCrypto) btcAmount else fiatAmount,
        sourceCurrency = if (sellingCrypto) BTC_UNIT else currency,
        estimatedTargetAmount = if (sellingCrypto) fiatAmount else btcAmount,
        rate = rate,
        exchangeRate = exchangeRate,
        fees = fees.toDomain(),
        limits = limits?.toDomain(),
        validity = validity(),
        expiresAtSeconds = expiresAtUnix,
        isFirmPrice = pricing == QuotePricing.QUOTE_PRICING_FIRM,
    )
}

private fun ProtoBrokerQuote.validity(): QuoteValidity = when (error) {
    BrokerQuoteError.BROKER_QUOTE_ERROR_NONE -> QuoteValidity.Valid
    BrokerQuoteError.BROKER_QUOTE_ERROR_AMOUNT_TOO_LOW -> QuoteValidity.AmountTooLow
    BrokerQuoteError.BROKER_QUOTE_ERROR_AMOUNT_TOO_HIGH -> QuoteValidity.AmountTooHigh
    // This is the only case that carries a value: the broker's errorLimit, kept for display.
    BrokerQuoteError.BROKER_QUOTE_ERROR_LIMIT_EXCEEDED -> QuoteValidity.LimitExceeded(errorLimit)
    BrokerQuoteError.BROKER_QUOTE_ERROR_VERIFICATION_REQUIRED -> QuoteValidity.VerificationRequired
    BrokerQuoteError.BROKER_QUOTE_ERROR_PAYMENT_METHOD_NOT_ALLOWED ->
        QuoteValidity.PaymentMethodNotAllowed
    BrokerQuoteError.BROKER_QUOTE_ERROR_CURRENCY_UNSUPPORTED -> QuoteValidity.CurrencyUnsupported
    BrokerQuoteError.BROKER_QUOTE_ERROR_ASSET_UNSUPPORTED -> QuoteValidity.AssetUnsupported
    BrokerQuoteError.BROKER_QUOTE_ERROR_COUNTRY_NOT_ALLOWED -> QuoteValidity.CountryNotAllowed
    BrokerQuoteError.BROKER_QUOTE_ERROR_UNKNOWN -> QuoteValidity.Unknown
}
