package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.payments.domain.models.FeeRate
import com.sybemex.thalia.payments.domain.models.FeeTarget

/**
 * What the fee selector renders: the current estimate, or the state it is in when there isn't one.
 *
 * "Loading", "syncing" and "unavailable" are distinct states; only [Ready] carries rates.
 */
sealed interface FeeEstimates {

    /** First estimate not in yet. */
    data object Loading : FeeEstimates

    /** Could not estimate fees at all. */
    data object Failed : FeeEstimates

    /** Estimating; the numbers just aren't in yet. */
    data object Syncing : FeeEstimates

    /** The current numbers, keyed by target. */
    data class Ready(val rates: Map<FeeTarget, FeeRate>) : FeeEstimates

    /** The display string for [priority], or null when it isn't estimated yet. */
    fun rateFor(priority: FeePriority): String? = when (this) {
        is Ready -> rates[priority.feeTarget]?.rateDisplay
        // No rates exist outside Ready, so every other state renders as the same placeholder.
        // hasRateFor depends on this null, not on which state it is.
        Failed, Loading, Syncing -> null
    }

    /** Whether [priority] currently holds a real number rather than a placeholder. */
    fun hasRateFor(priority: FeePriority): Boolean = rateFor(priority) != null
}
