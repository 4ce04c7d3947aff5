package com.sybemex.thalia.brokers.presentation.models

import com.sybemex.thalia.core.util.formatBtc
import com.sybemex.thalia.core.util.formatFiatAmount

/**
 * A bitcoin ↔ fiat amount pair: the user enters an amount in either currency and, when a
 * rate is known, the other side is derived from it. [editing] records which side the
 * user last typed, so a rate change re-derives the OTHER side while keeping their entry.
 *
 * Pure logic only — holds the two strings and the active side. No UI. The rate is passed
 * in (fiat-per-BTC); a null or non-positive rate means no derivation happens.
 */
data class DualAmount(
    val btcText: String = "",
    val fiatText: String = "",
    val editing: Side = Side.Btc,
) {
    enum class Side { Btc, Fiat }

    /** Enter the bitcoin side; derive fiat = btc × [rate]. Unparseable btc → fiat blank. */
    fun withBtc(text: String, rate: Double?): DualAmount {
        // Example: btc "0.5" at rate 40000 gives fiat formatted from 20000.0.
        val next = copy(btcText = text, editing = Side.Btc)
        val btc = text.toDoubleOrNull()
        // With no usable rate the other side keeps its previous text, so it can be stale until
        // withRate runs with a positive rate.
        return if (rate == null || rate <= 0.0) next
        else next.copy(fiatText = if (btc == null) "" else formatFiatAmount(btc * rate))
    }

    /** Enter the fiat side; derive btc = fiat ÷ [rate]. Unparseable fiat → btc blank. */
    fun withFiat(text: String, rate: Double?): DualAmount {
        val next = copy(fiatText = text, editing = Side.Fiat)
        val fiat = text.toDoubleOrNull()
        // Example: fiat "100" at rate 50000 gives btc formatted from 0.002.
        return if (rate == null || rate <= 0.0) next
        else next.copy(btcText = if (fiat == null) "" else formatBtc(fiat / rate))
    }

    /** The bitcoin amount as a number (0 if blank/invalid). */
    val btc: Double get() = btcText.toDoubleOrNull() ?: 0.0

    /** Re-derive the non-entered side from [rate], keeping what the user typed.
     *  No-op if [rate] is null/non-positive. */
    fun withRate(rate: Double?): DualAmount = when (editing) {
        // Feeding the typed text back in keeps editing unchanged and overwrites only the derived
        // side.
        Side.Btc -> withBtc(btcText, rate)
        Side.Fiat -> withFiat(fiatText, rate)
    }
}
