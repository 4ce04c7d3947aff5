/*
 * Holds an on-chain preview's amount, fee and total in sats and fiat, plus each selected input's
 * value in sats.
 */
package com.sybemex.thalia.payments.domain.models

data class OnchainPreviewTransaction(
    val amountSats: Long,
    val feeSats: Long,
    val totalSats: Long,
    val amountFiat: Double,
    val feeFiat: Double,
    val totalFiat: Double,
    val selectedInputSats: List<Long>,
)
