/*
 * Adds the lightning node screen and the remote lightning payment screen to a navigation graph.
 * The node screen gets its repository from the current Koin scope, builds its view model from it,
 * renders the collected UI state and listens for one-shot effects that drive navigation. A payment
 * effect writes the invoice into the previous back stack entry's saved state, then navigates to
 * payment while removing the node screen. The payment route hands its work to
 * remoteLightningPaymentScreen.
 */
package com.sybemex.thalia.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sybemex.thalia.lightning.domain.LightningNodeRepository
import com.sybemex.thalia.lightning.presentation.LightningNodeScreenContract
import com.sybemex.thalia.lightning.presentation.LightningNodeViewModel
import com.sybemex.thalia.lightning.presentation.ui.LightningNodeScreen
import com.sybemex.thalia.payments.domain.PaymentRepository
import com.sybemex.thalia.payments.domain.models.FeeTarget
import com.sybemex.thalia.send.presentation.PreviewStatus
import com.sybemex.thalia.send.presentation.SendPreviewViewModel
import com.sybemex.thalia.send.presentation.SendViewModel
import com.sybemex.thalia.send.presentation.SendingState
import com.sybemex.thalia.send.presentation.UtxoSelection
import com.sybemex.thalia.send.presentation.ui.sendErrorCopy
import org.koin.compose.currentKoinScope

/**
 * Registers the lightning node screen and the remote lightning payment screen.
 */
private fun NavGraphBuilder.remoteLightningRoutes(navController: NavHostController) {
    composable<Route.LightningNode> {
        val scope = currentKoinScope()
        // Keyed on the scope, so the repository is looked up again only when the scope changes,
        // not on every recomposition.
        val lightningNodeRepo = remember(scope) { scope.get<LightningNodeRepository>() }
        // The factory runs only when this back stack entry has no view model yet, so state
        // outlives recomposition.
        val vm: LightningNodeViewModel = viewModel {
            LightningNodeViewModel(lightningNodeRepo)
        }
        val state by vm.uiState.collectAsState()
        // The Unit key starts this collector once when the destination enters composition and
        // cancels it when it leaves.
        LaunchedEffect(Unit) {
            vm.effects.collect { effect ->
                when (effect) {
                    is LightningNodeScreenContract.Effect.NavigateToNodeDetail -> Unit

                    is LightningNodeScreenContract.Effect.GoToPayment -> {
                        // Hand the BOLT-11 string forward via SavedStateHandle so
                        // the payment screen can read it without it being part
                        // of the route.
                        navController.previousBackStackEntry
                            ?.savedStateHandle
                            ?.set(PendingPaymentKeys.PENDING_BOLT11, effect.bolt11)
                        // The invoice is written before navigating, so it is already stored when
                        // the payment route opens.
                        navController.navigate(Route.RemoteLightningPayment) {
                            // Pop LightningNodeScreen so back from payment skips it.
                            popUpTo(Route.LightningNode) { inclusive = true }
                        }
                    }

                    is LightningNodeScreenContract.Effect.NavigateBack -> navController.popBackStack()
                }
            }
        }
        // Back from the UI pops directly, the same as the NavigateBack effect.
        LightningNodeScreen(
            state = state,
            onEvent = vm::onEvent,
            onBack = { navController.popBackStack() },
        )
    }
    // Passes the composable's own scope and back stack entry along with the controller.
    composable<Route.RemoteLightningPayment> { entry ->
        remoteLightningPaymentScreen(navController, this, entry)
    }
}
