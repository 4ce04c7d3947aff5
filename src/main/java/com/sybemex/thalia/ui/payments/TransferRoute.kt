package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.protobuf.Rail
import com.sybemex.thalia.protobuf.UnavailabilityReason

/** The rail a transfer between two accounts takes, or why there is none. */
sealed interface TransferRoute {
    /** The destination accepts the rail the source pays by, and it's available. */
    data class Ready(val rail: Rail, val requiresAmount: Boolean) : TransferRoute

    /** The destination doesn't accept the rail the source pays by. */
    data class NoPath(val rail: Rail) : TransferRoute

    /** The destination accepts the rail, but it's unavailable for the stated reason. */
    data class Blocked(val rail: Rail, val reason: UnavailabilityReason) : TransferRoute

    /** An endpoint is missing, or both are the same account. */
    data object Incomplete : TransferRoute

    /** The source account can't send. */
    data object SourceCannotSend : TransferRoute
}
