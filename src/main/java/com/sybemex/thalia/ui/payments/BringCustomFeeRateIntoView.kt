package com.sybemex.thalia.ui.payments

import androidx.compose.foundation.relocation.BringIntoViewRequester

/**
 * Brings the Custom fee-rate box into view.
 */
internal suspend fun bringCustomFeeRateIntoView(requester: BringIntoViewRequester) {
    // This call suspends, so it must run inside a coroutine.
    requester.bringIntoView()
}
