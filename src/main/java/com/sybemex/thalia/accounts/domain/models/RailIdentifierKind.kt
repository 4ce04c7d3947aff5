package com.sybemex.thalia.accounts.domain.models

/** Native identifier scheme used by [RailIdentifier]. */
enum class RailIdentifierKind {
    /**
     * Used for onchain, ark out-of-round, unknown rails and hashless lightning rows.
     */
    TransactionId,
    PaymentHash,
}
