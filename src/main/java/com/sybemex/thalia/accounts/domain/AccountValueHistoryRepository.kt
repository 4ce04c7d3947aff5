package com.sybemex.thalia.accounts.domain

import com.sybemex.thalia.accounts.domain.models.AccountValuePoint
import com.sybemex.thalia.core.result.ThaliaResult

/**
 * Fetches the account's value points between [fromUnix] and [toUnix].
 */
interface AccountValueHistoryRepository {
    /**
     * Returns a ThaliaResult, so callers handle the error case as well as an empty list.
     */
    suspend fun fetch(
        accountCode: String,
        currency: String,
        fromUnix: Long,
        toUnix: Long,
    ): ThaliaResult<List<AccountValuePoint>>
}
