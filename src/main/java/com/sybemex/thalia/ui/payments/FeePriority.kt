package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.payments.domain.models.FeeTarget

/**
 * The UI label for a [FeeTarget].
 */
enum class FeePriority(
    val label: String,
    /** Expected confirmation time, shown beside the label. */
    val timing: String,
    /** The fee target this tier maps to. */
    val feeTarget: FeeTarget,
) {
    /**
     * Each tier maps to its own FeeTarget; FeeEstimates.rateFor looks up rates by that target.
     */
    FAST("Fast", "~10 min", FeeTarget.Fast),
    NORMAL("Normal", "~30 min", FeeTarget.Normal),
    ECONOMY("Econ.", "~2 hr", FeeTarget.Economy),
}
