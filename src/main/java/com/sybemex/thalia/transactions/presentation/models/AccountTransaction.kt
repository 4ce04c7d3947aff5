package com.sybemex.thalia.transactions.presentation.models

import com.sybemex.thalia.accounts.domain.models.AccountType
import com.sybemex.thalia.accounts.domain.models.Transaction

/**
 * A [transaction] together with the account it belongs to.
 *
 * [accountName] and [accountType] describe that account alongside its [accountId].
 */
data class AccountTransaction(
    val transaction: Transaction,
    val accountName: String,
    val accountId: String,
    val accountType: AccountType,
)
