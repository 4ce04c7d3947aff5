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
