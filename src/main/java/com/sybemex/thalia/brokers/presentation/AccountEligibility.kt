package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.core.domain.AccountSummary
import com.sybemex.thalia.core.domain.AddressOwnershipProof

/**
 * Whether this account holds at least one of [requiredProofs]; an empty requirement is always met.
 */
fun AccountSummary.canProve(requiredProofs: List<AddressOwnershipProof>): Boolean =
    requiredProofs.isEmpty() || requiredProofs.any { it in addressProofs }
