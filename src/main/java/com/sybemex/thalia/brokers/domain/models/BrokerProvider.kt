package com.sybemex.thalia.brokers.domain.models

/** Identifies which broker serviced an order. */
enum class BrokerProvider {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    Pocket,
    Dfx,
    Unknown,
}
