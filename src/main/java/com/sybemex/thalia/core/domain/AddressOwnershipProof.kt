package com.sybemex.thalia.core.domain

/**
 * How control of an address is proven: the rail the proof binds to and its signature scheme.
 */
data class AddressOwnershipProof(val rail: Rail, val scheme: ProofScheme)
