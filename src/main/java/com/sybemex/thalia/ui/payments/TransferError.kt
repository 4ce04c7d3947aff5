package com.sybemex.thalia.ui.payments

/**
 * Only two kinds, so the user is told either to change the amount or to retry.
 */
enum class TransferError {
    /** A precondition or validation failure — the user can try another amount. */
    AmountRejected,

    /** Anything else — the user just retries. */
    PrepareFailed,
}
