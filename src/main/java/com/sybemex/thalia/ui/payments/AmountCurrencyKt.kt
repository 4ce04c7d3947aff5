/*
 * Maps each AmountCurrency to a label and a symbol, steps through the units in a fixed loop, and
 * picks a starting unit from a display string. Fiat text always comes from the code the caller
 * passes in.
 */
@file:JvmName("AmountCurrencyKt")

package com.sybemex.thalia.ui.payments

import java.util.Locale

/**
 * Only FIAT uses fiatCode; BTC and SATS ignore it.
 */
fun AmountCurrency.label(fiatCode: String): String = when (this) {
    AmountCurrency.BTC -> "BTC"
    AmountCurrency.SATS -> "sats"
    AmountCurrency.FIAT -> fiatCode
}

/**
 * SATS has no symbol and reuses its label; FIAT goes through fiatGlyph, so "eur" gives €.
 */
fun AmountCurrency.glyph(fiatCode: String): String = when (this) {
    AmountCurrency.BTC -> "₿"
    AmountCurrency.SATS -> "sats"
    AmountCurrency.FIAT -> fiatGlyph(fiatCode)
}

/** Currency symbol for a fiat code; unknown codes are shown as given. */
fun fiatGlyph(fiatCode: String): String = when (fiatCode.uppercase(Locale.ROOT)) {
    "ARS", "AUD", "BRL", "CAD", "HKD", "MXN", "NZD", "SGD", "USD" -> "$"
    "CHF" -> "Fr"
    "CNY", "JPY" -> "¥"
    "EUR" -> "€"
    "GBP" -> "£"
    "INR" -> "₹"
    "KRW" -> "₩"
    "RUB" -> "₽"
    "TRY" -> "₺"
    else -> fiatCode
}

/** Cycles BTC → sats → fiat → BTC. */
fun AmountCurrency.next(): AmountCurrency = when (this) {
    AmountCurrency.BTC -> AmountCurrency.SATS
    AmountCurrency.SATS -> AmountCurrency.FIAT
    AmountCurrency.FIAT -> AmountCurrency.BTC
}

/**
 * Only a case-insensitive "sats" gives SATS; every other string gives BTC, so FIAT is never
 * returned.
 */
fun amountCurrencyFromDisplay(displayUnit: String): AmountCurrency =
    if (displayUnit.equals("sats", ignoreCase = true)) AmountCurrency.SATS else AmountCurrency.BTC
