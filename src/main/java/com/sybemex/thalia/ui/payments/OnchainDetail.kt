package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.core.domain.ConfirmationDepth

/**
 * Confirmation progress and fee details of an on-chain operation, as shown on the result steps.
 * [confirmations] is null when the depth isn't known.
 */
data class OnchainDetail(
    val confirmations: ConfirmationDepth.Known?,
    val etaText: String,
    val feeRate: String,
    val sizeVbytes: String,
)
