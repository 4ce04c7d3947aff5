package com.sybemex.thalia.send.presentation

import com.sybemex.thalia.payments.domain.models.Utxo

/** Outcome of resolving a coin-control selection. */
sealed interface UtxoSelection {
    /** The selection resolved to these UTXOs. */
    data class Valid(
        val outpoints: List<Utxo>,
    ) : UtxoSelection

    /** The selection could not be resolved. */
    data object Corrupted : UtxoSelection
}

/**
 * Reconstruct a [UtxoSelection] from a set of persisted "txid:vout" keys.
 *
 * A key list in which any key fails to parse cannot be honestly represented as
 * a valid selection (not "all coins", not "a fresh UTXO subset"), so that case
 * is surfaced as a distinct [UtxoSelection.Corrupted] state rather than
 * defaulting to a real choice.
 */
fun reconstructUtxoSelection(keys: List<String>): UtxoSelection {
    // Keys split at the last colon, so "ab:cd:3" gives txid "ab:cd" and vout 3; a key that fails
    // any check is dropped here.
    val parsed = keys.mapNotNull { key ->
        val idx = key.lastIndexOf(':')
        // Rejects a key with no colon, one that starts with a colon, or one that ends with a
        // colon.
        if (idx <= 0 || idx == key.length - 1) return@mapNotNull null
        val vout = key.substring(idx + 1).toIntOrNull() ?: return@mapNotNull null
        if (vout < 0) return@mapNotNull null
        Utxo(key.substring(0, idx), vout)
    }
    return when {
        // Only failed keys are dropped, so any shortfall means corruption; an empty key list
        // yields an empty Valid selection.
        parsed.size == keys.size -> UtxoSelection.Valid(parsed)
        else -> UtxoSelection.Corrupted
    }
}
