/*
 * Checks BalanceFormatter built from UI config entries, and formatBalance for a fiat amount.
 */
package com.sybemex.thalia.core.util

import org.junit.Assert.assertEquals
import org.junit.Test

class AmountFormattingTest {
    @Test
    fun satsDisplayShowsGroupedWholeSats() {
        val formatter = BalanceFormatter.decode(mapOf("display.currency_unit" to "sats"))
        // 0.0015 BTC × 100,000,000 = 150,000 sats, shown grouped with a comma and without
        // decimals.
        assertEquals("150,000", formatter.format(0.0015))
        assertEquals("sats", formatter.unit)
    }

    @Test
    fun btcDisplayShowsEightDecimals() {
        val formatter = BalanceFormatter.decode(mapOf("display.currency_unit" to "btc"))
        // The same amount in BTC is padded to eight decimals.
        assertEquals("0.00150000", formatter.format(0.0015))
        assertEquals("BTC", formatter.unit)
    }

    @Test
    fun fiatShowsSymbolAndGroupedCents() {
        // 1234.5 gets two decimals, a thousands comma and the dollar sign in front.
        assertEquals("$1,234.50", formatBalance(1234.5, "USD"))
    }

    @Test
    fun hiddenBalancesAreMaskedWithoutUnit() {
        val formatter = BalanceFormatter.decode(mapOf("display.balance_visible" to "false"))
        // With display.balance_visible set to false, the amount becomes BALANCE_MASK and the unit
        // is empty.
        assertEquals(BALANCE_MASK, formatter.format(1.0))
        assertEquals("", formatter.unit)
    }
}
