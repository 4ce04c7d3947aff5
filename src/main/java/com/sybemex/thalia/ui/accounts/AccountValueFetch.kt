/*
 * Loads the account's value history for a time range in a fixed chart currency and returns the
 * repository's result unchanged.
 */
package com.sybemex.thalia.ui.accounts

import com.sybemex.thalia.accounts.domain.AccountValueHistoryRepository
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.accounts.domain.models.AccountValuePoint
import com.sybemex.thalia.core.result.ThaliaResult

internal class AccountValueFetch(
    private val repository: AccountValueHistoryRepository,
    private val account: Account,
    private val chartCurrency: String,
) {
    /**
     * Account and currency are fixed per instance, while each call supplies its own range, so one
     * instance can fetch several windows.
     */
    suspend operator fun invoke(
        fromUnix: Long,
        toUnix: Long,
    ): ThaliaResult<List<AccountValuePoint>> =
        repository.fetch(
            accountCode = account.id,
            currency = chartCurrency,
            fromUnix = fromUnix,
            toUnix = toUnix,
        )
}
