package com.sybemex.thalia.ui.payments

/**
 * Produces fee estimates for an account. Call from a coroutine scoped to the screen.
 */
interface FeeEstimator {
    /**
     * The result is one of the FeeEstimates states; only Ready carries rates.
     */
    suspend fun estimate(accountCode: String): FeeEstimates
}
