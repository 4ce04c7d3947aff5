package com.sybemex.thalia.brokers.presentation.models

/**
 * Navigation step in the buy flow. Capability-driven — `BuyerIban` only
 * appears when the broker requires buyerIban on orders.
 */
enum class BuyStep {
    /**
     * Declaration order matches the order buyStepsFor builds.
     */
    Amount,
    BuyerIban,
    DeliveryAccount,
    Payment,
    Success,
}
