package com.sybemex.thalia.core.domain

/**
 * How a transaction's mining fee falls on us. [getPaidSatsOrNull] flattens it to the amount
 * when paid by us.
 */
sealed interface TxFee {
    data object PaidByCounterparty : TxFee
    data class Paid(val sats: Long) : TxFee
    data object NotApplicable : TxFee
}

/**
 * PaidByCounterparty and NotApplicable both map to null, so callers cannot tell which applied.
 */
fun TxFee.getPaidSatsOrNull(): Long? = when (this) {
    is TxFee.Paid -> sats
    TxFee.PaidByCounterparty, TxFee.NotApplicable -> null
}
