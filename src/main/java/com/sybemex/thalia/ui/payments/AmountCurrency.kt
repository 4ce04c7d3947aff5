/*
 * Three amount units that the AmountCurrencyKt and AmountFormattingKt helpers switch on.
 */
package com.sybemex.thalia.ui.payments

enum class AmountCurrency { BTC, SATS, FIAT }
