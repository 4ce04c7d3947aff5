/*
 * Deletes the account through the view model, then closes the delete dialog and calls onBack, or
 * on failure stores an error message and clears the deleting flag.
 */
package com.sybemex.thalia.ui.accounts

import androidx.compose.runtime.MutableState
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.viewmodel.AccountsViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class DeleteAccountTask(
    private val viewModel: AccountsViewModel,
    private val account: Account,
    private val onBack: () -> Unit,
    private val showDelete: MutableState<Boolean>,
    private val deleteError: MutableState<String?>,
    private val isDeleting: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.deleteAccount(account.id)
            showDelete.value = false
            onBack()
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not reported as a delete error.
            throw e
        } catch (e: Exception) {
            deleteError.value = e.message ?: "Delete failed"
            // Cleared only on failure; after a successful delete the flag keeps its value.
            isDeleting.value = false
        }
    }
}
