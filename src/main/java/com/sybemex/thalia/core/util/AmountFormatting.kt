package com.sybemex.thalia.core.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

const val SATS_PER_BTC = 100_000_000L

/**
 * Symbol of a fiat code ("$" for USD, "€" for EUR ...); empty for codes without one, which are
 * then shown by their code alone.
 */
fun currencySymbol(currencyCode: String): String = when (currencyCode.uppercase(Locale.ROOT)) {
    "USD", "AUD", "CAD", "NZD", "SGD", "HKD", "MXN", "ARS" -> "$"
    "EUR" -> "€"
    "GBP" -> "£"
    "JPY", "CNY" -> "¥"
    "INR" -> "₹"
    "KRW" -> "₩"
    else -> ""
}

/** A fiat amount with its symbol and grouped two decimals: 1234.5 USD gives "$1,234.50". */
fun formatBalance(amount: Double, currencyCode: String): String {
    val sign = if (amount < 0) "-" else ""
    return sign + currencySymbol(currencyCode) + String.format(Locale.US, "%,.2f", Math.abs(amount))
}

/** Plain two-decimal fiat amount that parses back as a number: 20000.0 gives "20000.00". */
fun formatFiatAmount(amount: Double): String = String.format(Locale.ROOT, "%.2f", amount)

/** Whole cents as a plain amount: 1234 gives "12.34". */
fun formatFiatCents(cents: Long): String = formatFiatAmount(cents / 100.0)

/** Plain eight-decimal BTC amount that parses back as a number: 0.002 gives "0.00200000". */
fun formatBtc(btc: Double): String = String.format(Locale.ROOT, "%.8f", btc)

/** Sats as a plain BTC number with [decimals] places, rounded half up: 150000 gives "0.00150000". */
fun formatBtcFromSats(sats: Long, decimals: Int = 8): String =
    BigDecimal.valueOf(sats).movePointLeft(8).setScale(decimals, RoundingMode.HALF_UP).toPlainString()

/** Sats as display text with its unit: 150000 gives "0.00150000 BTC". */
fun formatSatsAsBtc(sats: Long): String = "${formatBtcFromSats(sats)} BTC"

/** Millisatoshis as display text in BTC; the sub-satoshi part is dropped. */
fun formatMsatAsBtc(msat: Long): String = formatSatsAsBtc(msat / 1000)
