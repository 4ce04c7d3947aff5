package com.sybemex.thalia.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.models.LightningInvoicePaymentStrategy
import com.sybemex.thalia.core.domain.BitcoinPriceRepository
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.payments.domain.PaymentRepository
import com.sybemex.thalia.ui.payments.SendFormViewModel
import com.sybemex.thalia.ui.payments.SendScreen
import com.sybemex.thalia.ui.payments.WalletFeeEstimator
import com.sybemex.thalia.ui.payments.models.SendReviewArgs
import org.koin.compose.koinInject

/** Koin-injected send amount form. */
@Composable
private fun sendRouteContent(
    navController: NavHostController,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Decodes the typed Route.Send arguments from the back stack entry.
    val route = backStackEntry.toRoute<Route.Send>()
    val accountRepo = koinInject<AccountRepository>()
    val uiConfigRepo = koinInject<UIConfigRepository>()
    val bitcoinPriceRepo = koinInject<BitcoinPriceRepository>()
    val paymentRepo = koinInject<PaymentRepository>()
    // The initializer runs only when this back stack entry has no SendFormViewModel yet, so the
    // route's prefill values seed the form once; recompositions and configuration changes reuse
    // the existing view model.
    val vm = viewModel<SendFormViewModel>(
        initializer = remember(route, accountRepo, uiConfigRepo, bitcoinPriceRepo, paymentRepo) {
            {
                SendFormViewModel(
                    accountId = route.accountId,
                    initialAddress = route.prefillAddress,
                    initialFullAmount = route.prefillFullAmount,
                    initialAmountSats = route.prefillAmountSats,
                    accountRepository = accountRepo,
                    uiConfigRepository = uiConfigRepo,
                    bitcoinPriceRepository = bitcoinPriceRepo,
                    feeEstimator = WalletFeeEstimator(paymentRepo),
                )
            }
        },
    )
    // onBack ends with Unit because popBackStack returns a Boolean. The fee target travels in the
    // review route as its enum constant name, so renaming a constant changes the value carried.
    SendScreen(
        viewModel = vm,
        onBack = remember(navController) { { navController.popBackStack(); Unit } },
        onLightning = remember(navController) {
            { account, invoice, amountMsat ->
                if (account.lightningPaymentStrategy == LightningInvoicePaymentStrategy.Native) {
                    // Accounts with the Native strategy go to the remote payment screen, which
                    // also receives the account name; every other strategy goes to
                    // Route.Lightning.
                    navController.navigate(
                        Route.RemoteLightningPayment(
                            accountId = account.id,
                            accountName = account.name,
                            invoice = invoice,
                            amountMsat = amountMsat,
                        ),
                    )
                } else {
                    navController.navigate(
                        Route.Lightning(
                            accountId = account.id,
                            invoice = invoice,
                            amountMsat = amountMsat,
                        ),
                    )
                }
            }
        },
        onReview = remember(navController) {
            { args: SendReviewArgs ->
                navController.navigate(
                    Route.SendReview(
                        accountId = args.accountId,
                        address = args.address,
                        amountSats = args.amountSats,
                        feeTarget = args.feeTarget.name,
                        customFeeSatVbyte = args.customFeeSatVbyte,
                        sendAll = args.sendAll,
                        selectedUtxoKeys = args.selectedUtxoKeys,
                        note = args.note,
                    ),
                )
            }
        },
    )
}

private fun NavGraphBuilder.sendReviewRoute(navController: NavHostController) {
    // The composable block's receiver is the AnimatedContentScope, which is forwarded as scope.
    composable<Route.SendReview> { backStackEntry ->
        sendReviewRouteContent(navController = navController, scope = this, backStackEntry = backStackEntry)
    }
}
