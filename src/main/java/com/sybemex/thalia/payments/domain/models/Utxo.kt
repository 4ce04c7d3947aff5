/*
 * Identifies an unspent output by its transaction id and output index.
 */
package com.sybemex.thalia.payments.domain.models

data class Utxo(
    val txid: String,
    val vout: Int,
)
