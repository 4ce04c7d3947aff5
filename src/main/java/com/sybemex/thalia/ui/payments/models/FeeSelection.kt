package com.sybemex.thalia.ui.payments.models

import com.sybemex.thalia.ui.payments.FeePriority

/**
 * The user's fee intent for a send: either a [Preset] mempool priority or a
 * [Custom] numeric rate.
 */
sealed interface FeeSelection {
    /** A mempool fee priority. */
    data class Preset(val priority: FeePriority) : FeeSelection

    /** A fee given directly as a numeric rate. */
    data class Custom(val rateInput: String) : FeeSelection {
        /**
         * Blank input gives null; other text shows as typed, even if not numeric.
         */
        val rateDisplay: String? get() = if (rateInput.isBlank()) null else "$rateInput sat/vB"

        /**
         * Unparseable input counts as 0.0, so "abc" is false.
         */
        val hasPositiveRate: Boolean get() = (rateInput.toDoubleOrNull() ?: 0.0) > 0.0
    }

    companion object {
        val Default: FeeSelection = Preset(FeePriority.NORMAL)
    }
}
