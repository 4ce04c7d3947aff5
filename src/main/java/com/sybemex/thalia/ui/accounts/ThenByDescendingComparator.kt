package com.sybemex.thalia.ui.accounts

import com.sybemex.thalia.accounts.domain.models.Transaction

// Falls back to newest-first by timestamp when the previous comparator ties.
class ThenByDescendingComparator<T>(
    private val previousComparator: Comparator<T>,
): Comparator<T> {
    override fun compare(
        a: T,
        b: T,
    ): Int {
        val previousCompare = previousComparator.compare(a, b)
        return if (previousCompare != 0) {
            previousCompare
        } else {
            // Passing b before a puts later timestamps first; the cast throws ClassCastException
            // if elements aren't Transaction.
            compareValues((b as Transaction).timestamp, (a as Transaction).timestamp)
        }
    }
}
