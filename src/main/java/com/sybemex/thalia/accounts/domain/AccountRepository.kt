package com.sybemex.thalia.accounts.domain

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.core.result.ThaliaResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Only refreshAccounts returns a ThaliaResult. The add, rename and delete calls return plain
 * values. recordSyncError is not a suspend function, so it can be called outside a coroutine.
 */
interface AccountRepository {
    /**
     * Refreshes the accounts. Failures come back on the [ThaliaResult]
     * error rail.
     */
    suspend fun refreshAccounts(): ThaliaResult<Unit>

    /**
     * Reactive stream of all accounts the repository knows about.
     */
    val accounts: StateFlow<List<Account>>

    /**
     * Reactive stream of the account with the given [id], or null if it's not
     * in the repository.
     */
    fun getAccount(id: String): Flow<Account?>

    /**
     * Persists [account] and returns the generated id.
     */
    suspend fun addAccount(account: NewAccount): String

    /**
     * Renames the account identified by [id].
     */
    suspend fun renameAccount(id: String, newName: String)

    /** Deletes the account identified by [id]. */
    suspend fun deleteAccount(id: String)

    /**
     * Records [error] as the most recent sync error on the account identified
     * by [accountCode], or clears the field when [error] is null.
     */
    fun recordSyncError(accountCode: String, error: String?)
}
