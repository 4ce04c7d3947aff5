package com.sybemex.thalia.brokers.domain.models

/** One page of the order list; [endCursor] points at where the next page starts. */
data class BrokerOrderPage(
    val orders: List<BrokerOrder>,
    val hasNextPage: Boolean,
    val endCursor: String,
)
