package com.sybemex.thalia.brokers.presentation.models

/** The sell flow's steps; which of the middle ones actually appear comes from [sellStepsFor]. */
enum class SellStep {
    /**
     * Declaration order matches the order in which sellStepsFor adds steps.
     */
    Amount,
    SourceAccount,
    PayoutIban,
    Beneficiary,
    Domicile,
    Review,
    Payment,
    Success,
}
