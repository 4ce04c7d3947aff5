package com.sybemex.thalia.send.presentation.ui

/**
 * Stable identifiers for UI tests. Kept separate from the composables so
 * route/composable migrations don't change test anchors.
 */
object SendTestTags {
    /**
     * Tests match on these string values, so renaming a constant is harmless but changing a string
     * breaks test anchors.
     */
    const val RecipientAddressInput = "send_recipient_address"
    const val AmountInput = "send_amount"
    const val ReviewCta = "send_review_cta"

    /**
     * Confirm-screen tags share the "send_confirm_" prefix.
     */
    const val DustWarning = "send_confirm_dust_warning"
    const val CoinControlWarning = "send_confirm_coin_control_warning"
    const val SendCta = "send_confirm_cta"

    const val FailureSheet = "send_failure_sheet"
    const val FailureDismissCta = "send_failure_dismiss_cta"

    const val ConfirmAmount = "send_confirm_amount"
    const val ConfirmNetworkFee = "send_confirm_network_fee"
    const val ConfirmTotal = "send_confirm_total"
}
