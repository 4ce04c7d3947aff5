/*
 * Maps each destination event from the transfer form onto a typed route and navigates to it. It
 * returns only when the flow completes, so it occupies its coroutine while the flow is active.
 */
package com.sybemex.thalia.navigation

import androidx.navigation.NavHostController
import com.sybemex.thalia.ui.payments.TransferFormViewModel
import com.sybemex.thalia.ui.payments.TransferScreenContract

/**
 * Collects [TransferFormViewModel.destinations] and navigates to the matching
 * send or lightning screen.
 */
internal suspend fun collectTransferDestinations(
    formVm: TransferFormViewModel,
    navController: NavHostController,
) {
    // Events are handled in order, and each one yields exactly one navigate call.
    formVm.destinations.collect { dest ->
        val route: Route = when (dest) {
            is TransferScreenContract.Events.OneTimeEvents.Destination.Onchain ->
                Route.Send(
                    accountId = dest.fromAccountId,
                    prefillAddress = dest.address,
                    prefillAmountSats = dest.amountSats,
                )

            is TransferScreenContract.Events.OneTimeEvents.Destination.Invoice -> if (dest.paysNatively) {
                // Natively payable invoices go to the remote payment route, the only route here
                // that also carries the account name.
                Route.RemoteLightningPayment(
                    accountId = dest.fromAccountId,
                    accountName = dest.fromAccountName,
                    invoice = dest.invoice,
                    amountMsat = dest.amountMsat,
                )
            } else {
                Route.Lightning(
                    accountId = dest.fromAccountId,
                    invoice = dest.invoice,
                    amountMsat = dest.amountMsat,
                )
            }
        }
        navController.navigate(route)
    }
}
