package com.sybemex.thalia.transactions.presentation.models

import com.sybemex.thalia.core.domain.Rail

/**
 * Narrows the Activity screen's transaction list. [All] applies no narrowing; [OnRail] scopes the
 * list to a single [Rail].
 */
sealed interface TransactionFilter {
    data object All : TransactionFilter
    data object Deposits : TransactionFilter
    data object Withdrawals : TransactionFilter
    /**
     * Data class, so two OnRail filters compare equal whenever their rails are equal.
     */
    data class OnRail(val rail: Rail) : TransactionFilter
}
