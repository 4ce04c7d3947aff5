/*
 * Renames an account through the view model and mirrors the outcome in Compose state, closing the
 * rename dialog on success or storing an error message on failure.
 */
package com.sybemex.thalia.ui.accounts

import androidx.compose.runtime.MutableState
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.viewmodel.AccountsViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class AccountRenameTask(
    private val viewModel: AccountsViewModel,
    private val account: Account,
    private val newName: String,
    private val showRename: MutableState<Boolean>,
    private val renameError: MutableState<String?>,
    private val isRenaming: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.renameAccount(account.id, newName)
            // Reached only when the rename call returns without throwing.
            showRename.value = false
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates instead of showing as a rename error.
            throw e
        } catch (e: Exception) {
            renameError.value = e.message ?: "Rename failed"
        } finally {
            // Clears the in-progress flag on success, failure and cancellation alike.
            isRenaming.value = false
        }
    }
}
