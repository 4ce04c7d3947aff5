package com.sybemex.thalia.brokers.presentation.models

import com.sybemex.thalia.core.domain.AccountSummary

/**
 * What the user has to receive funds with: eligible accounts, or which
 * kind of account is still missing.
 */
sealed interface ReceivingAccount {
    /**
     * Only Eligible carries accounts. The missing cases say which kind is absent, and only
     * MissingArkade tracks a creation state.
     */
    data class Eligible(val accounts: List<AccountSummary>) : ReceivingAccount

    /** No Arkade account yet, together with the state of its creation. */
    data class MissingArkade(
        val creation: AccountCreationState,
    ) : ReceivingAccount

    /** No Bitcoin account yet. */
    data object MissingBitcoin : ReceivingAccount
}
