package com.sybemex.thalia.transactions.presentation.models

/**
 * A date label and the transactions listed under it.
 */
data class TransactionGroup(
    val dateLabel: String,
    val transactions: List<AccountTransaction>,
)
