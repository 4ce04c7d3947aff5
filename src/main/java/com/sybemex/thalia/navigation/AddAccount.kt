/*
 * Adds the add-account destination to the navigation graph. On entry, it gets the account
 * repository from Koin, builds the sheet's view model for this entry, and gives the sheet three
 * callbacks. Dismissing pops back. Each of the two choices moves to its next route and removes
 * this one, so Back from there skips the sheet.
 */
package com.sybemex.thalia.navigation

import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.presentation.AddAccountSheetViewModel
import com.sybemex.thalia.accounts.presentation.ui.AddAccountSheet
import kotlinx.serialization.Serializable
import org.koin.compose.koinInject

@Serializable
data object AddAccount : Route

fun NavGraphBuilder.addAccountRoute(
    navController: NavHostController,
) {
    composable<AddAccount> {
        val accountRepository = koinInject<AccountRepository>()
        // The factory runs only when this entry has no instance yet, so recompositions reuse the
        // existing view model.
        val addAccountVm = viewModel {
            AddAccountSheetViewModel(accountRepository)
        }

        // Keyed on navController, the same lambda instances survive recomposition, so the sheet is
        // not handed new callbacks each time.
        val popBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val toMultisig = remember(navController) {
            {
                // Swap AddAccount for the 2-of-3 enrolment wizard, dropping
                // AddAccount from the back stack.
                navController.navigate(Route.Multisig2of3Enrollment) {
                    popUpTo(AddAccount::class) { inclusive = true }
                }
            }
        }
        val toLightning = remember(navController) {
            {
                // Same replacement as the multisig path, leading to the Lightning node route
                // instead.
                navController.navigate(Route.LightningNode) {
                    popUpTo(AddAccount::class) { inclusive = true }
                }
            }
        }
        AddAccountSheet(
            viewModel = addAccountVm,
            onDismiss = popBack,
            onMultisig2of3Selected = toMultisig,
            onConnectLightning = toLightning,
        )
    }
}
