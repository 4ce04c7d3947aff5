/*
 * Turns the payment repository's fee-estimate result for one account into a FeeEstimates state
 * that the payments UI can show.
 */
package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.payments.domain.PaymentRepository

/** [FeeEstimator] backed by [PaymentRepository.estimateFees]. */
class WalletFeeEstimator(
    private val payments: PaymentRepository,
) : FeeEstimator {
    /**
     * A NotReady error becomes Syncing so it reads as temporary, and every other failure becomes
     * Failed without its error detail.
     */
    override suspend fun estimate(accountCode: String): FeeEstimates =
        when (val result = payments.estimateFees(accountCode)) {
            is ThaliaResult.Success -> FeeEstimates.Ready(result.value)
            is ThaliaResult.Failure ->
                if (result.error is ThaliaError.NotReady) FeeEstimates.Syncing else FeeEstimates.Failed
        }
}
