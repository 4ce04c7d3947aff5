package com.sybemex.thalia.core.util

import java.util.Locale

/**
 * How bitcoin balances are shown, decoded from the UI config entries: the display unit
 * ("btc" or "sats"; any other value, fiat codes included, shows BTC) and whether balances are
 * visible. A hidden balance formats as a mask with an empty unit.
 */
data class BalanceFormatter(
    val currencyDisplay: String,
    val visible: Boolean,
) {
    /** Unit text to show after [format]'s number; empty while balances are hidden. */
    val unit: String
        get() = if (visible) bitcoinBalanceUnit(currencyDisplay) else ""

    /** [btc] in the display unit, or the mask when balances are hidden. */
    fun format(btc: Double): String =
        if (visible) formatBitcoinBalance(btc, currencyDisplay) else BALANCE_MASK

    companion object {
        /** Missing or unreadable entries fall back to BTC and visible balances. */
        fun decode(entries: Map<String, String>): BalanceFormatter =
            BalanceFormatter(
                currencyDisplay = entries["display.currency_unit"] ?: "btc",
                visible = entries["display.balance_visible"]?.lowercase(Locale.ROOT) != "false",
            )
    }
}

/** Shown in place of an amount while balances are hidden. */
const val BALANCE_MASK = "••••••"

private fun isSats(displayUnit: String) = displayUnit.equals("sats", ignoreCase = true)

/**
 * A BTC amount in [displayUnit]: sats as a grouped whole number ("150,000"), otherwise BTC with
 * eight decimals ("0.00150000"). With [withUnit] false the unit is part of the text.
 */
fun formatBitcoinBalance(btc: Double, displayUnit: String, withUnit: Boolean = true): String {
    val number = if (isSats(displayUnit)) {
        String.format(Locale.US, "%,d", Math.round(btc * SATS_PER_BTC))
    } else {
        String.format(Locale.US, "%.8f", btc)
    }
    return if (withUnit) number else "$number ${bitcoinBalanceUnit(displayUnit)}"
}

/** "sats" or "BTC" for [displayUnit]; empty when [withUnit] is false, the unit being in the number. */
fun bitcoinBalanceUnit(displayUnit: String, withUnit: Boolean = true): String = when {
    !withUnit -> ""
    isSats(displayUnit) -> "sats"
    else -> "BTC"
}
