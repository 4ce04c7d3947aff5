/*
 * Sorts pending transactions first by comparing pending flags with a and b swapped.
 */
package com.sybemex.thalia.ui.accounts

import com.sybemex.thalia.accounts.domain.models.Transaction
import com.sybemex.thalia.core.domain.TransactionStatus

// Orders pending transactions before all others.
class PendingFirstComparator<T>: Comparator<T> {
    /**
     * For a pending a and a settled b, compareValues(false, true) is -1, so a sorts first.
     */
    override fun compare(
        a: T,
        b: T,
    ): Int = compareValues(
        (b as Transaction).status == TransactionStatus.PENDING,
        (a as Transaction).status == TransactionStatus.PENDING,
    )
}
