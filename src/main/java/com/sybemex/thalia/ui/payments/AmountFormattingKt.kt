@file:JvmName("AmountFormattingKt")

package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.core.util.formatBtcFromSats

/**
 * Parses the amount input in `currency` into sats.
 * Unparseable or non-positive input, and fiat without a positive rate, yield 0.
 */
fun amountInputToSats(input: String, currency: AmountCurrency, btcFiatRate: Double?): Long {
    val n = input.toDoubleOrNull() ?: return 0L
    if (n <= 0.0) return 0L
    return when (currency) {
        // Truncates rather than rounds: 0.000000019 BTC gives 1 sat.
        AmountCurrency.BTC -> input.toBigDecimalOrNull()?.movePointRight(8)?.toLong() ?: 0L
        // Fractional sats are dropped, so "1.9" gives 1.
        AmountCurrency.SATS -> n.toLong()
        // Example: 50 at a rate of 100000 is 0.0005 BTC, which is 50000 sats.
        AmountCurrency.FIAT -> {
            val rate = btcFiatRate ?: return 0L
            if (rate <= 0.0) return 0L
            ((n / rate) * 100_000_000.0).toLong()
        }
    }
}

/** Format a sats amount as `currency`; fiat without a rate shows a dash. */
fun formatSatsAs(sats: Long, currency: AmountCurrency, btcFiatRate: Double?): String {
    // Each zero placeholder has the same number of decimals as nonzero output in that unit.
    if (sats <= 0L) return when (currency) {
        AmountCurrency.BTC -> "0.00000"
        AmountCurrency.SATS -> "0"
        AmountCurrency.FIAT -> "0.00"
    }
    return when (currency) {
        AmountCurrency.BTC -> formatBtcFromSats(sats, decimals = 5)
        AmountCurrency.SATS -> formatSatsGrouped(sats)
        AmountCurrency.FIAT -> {
            val rate = btcFiatRate
            if (rate == null) "—"
            else {
                val fiat = (sats.toDouble() / 1e8) * rate
                formatFiatPlain(fiat)
            }
        }
    }
}

fun formatSatsGrouped(sats: Long): String {
    // Group thousands so 1605087 reads "1 605 087".
    val s = sats.toString()
    val sb = StringBuilder()
    // This is the count of digits before the first space: 1605087 has 7 digits, so "1" leads.
    val first = s.length % 3
    for (i in s.indices) {
        if (i != 0 && (i - first) % 3 == 0) sb.append(' ')
        sb.append(s[i])
    }
    return sb.toString()
}

/** Two-decimal plain number; fractional cents are truncated and negatives clamp to 0. */
fun formatFiatPlain(value: Double): String {
    // Example: 12.349 becomes 1234 cents and prints as 12.34.
    val cents = (value * 100.0).toLong().coerceAtLeast(0L)
    val whole = cents / 100L
    // Padding makes 5 cents print as 0.05, not 0.5.
    val frac = (cents % 100L).toString().padStart(2, '0')
    return "$whole.$frac"
}

/**
 * Formats sats as editable input text in `currency`. Non-positive
 * amounts, and fiat without a rate, give an empty string.
 */
fun formatSatsForInput(sats: Long, currency: AmountCurrency, btcFiatRate: Double?): String {
    if (sats <= 0L) return ""
    return when (currency) {
        // Trims trailing zeros, then any dangling point, so 1.50000000 becomes 1.5 and 1.00000000
        // becomes 1.
        AmountCurrency.BTC -> formatBtcFromSats(sats, decimals = 8).trimEnd('0').trimEnd('.')
        AmountCurrency.SATS -> sats.toString()
        AmountCurrency.FIAT -> {
            val rate = btcFiatRate ?: return ""
            val fiat = (sats.toDouble() / 1e8) * rate
            formatFiatPlain(fiat)
        }
    }
}
