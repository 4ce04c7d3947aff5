package com.sybemex.thalia.ui.payments.models

import com.sybemex.thalia.payments.domain.models.FeeTarget

/**
 * The confirmed send, as it goes to the review/confirm screen.
 */
data class SendReviewArgs(
    val accountId: String,
    val address: String,
    val amountSats: Long,
    val feeTarget: FeeTarget,
    val customFeeSatVbyte: String,
    val sendAll: Boolean,
    val selectedUtxoKeys: List<String>,
    val note: String,
)
