package com.sybemex.thalia.core.domain

/** A multisig quorum: `threshold` of `signerCount` keys. */
data class MultisigQuorum(val threshold: Int, val signerCount: Int)
