/*
 * Renders one step of the buy flow from a Ready state, picking the screen by state.step. User
 * actions become UiEvents sent to onEvent, while adding an account, closing, finishing and viewing
 * an order go to their own callbacks. The Payment and Success steps read the order from a
 * Succeeded submission. Any other submit state shows a spinner, and the payment step also waits
 * for the order's payment instructions.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract
import com.sybemex.thalia.brokers.presentation.models.BuyStep
import com.sybemex.thalia.brokers.presentation.models.SubmitState
import com.sybemex.thalia.brokers.presentation.ui.composables.FlowSpinner

@Composable
fun BrokerBuyStep(
    state: BrokerBuyScreenContract.UiState.Ready,
    onEvent: (BrokerBuyScreenContract.UiEvents) -> Unit,
    onAddAccount: () -> Unit,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onViewOrder: (String) -> Unit,
) {
    // Back and continue are shared by several steps, so each is built once as a lambda that sends
    // the matching event.
    val back = { onEvent(BrokerBuyScreenContract.UiEvents.BackTapped) }
    val advance = { onEvent(BrokerBuyScreenContract.UiEvents.ContinueTapped) }
    when (state.step) {
        BuyStep.BuyerIban -> BrokerBuyerIbanScreen(
            state = state,
            onBack = back,
            onValueChange = { onEvent(BrokerBuyScreenContract.UiEvents.BuyerIbanChanged(it)) },
            onContinue = advance,
        )

        // On the amount step, back calls onClose instead of sending BackTapped, so leaving here
        // exits the whole flow.
        BuyStep.Amount -> BrokerBuyAmountScreen(
            state = state,
            onBack = onClose,
            onEvent = onEvent,
            onContinue = advance,
        )

        BuyStep.DeliveryAccount -> BrokerDeliveryAccountScreen(
            state = state,
            onBack = back,
            onSelect = {
                onEvent(BrokerBuyScreenContract.UiEvents.DeliveryAccountSelected(it))
            },
            onCreateArkadeAccount = {
                onEvent(BrokerBuyScreenContract.UiEvents.AddArkadeAccountTapped)
            },
            onAddAccount = onAddAccount,
            onConfirm = advance,
        )

        BuyStep.Payment -> when (val submission = state.submit) {
            is SubmitState.Succeeded -> BuyPaymentStep(
                state = state,
                order = submission.order,
                onBack = onClose,
                onConfirmPayment = { onEvent(BrokerBuyScreenContract.UiEvents.PaidTapped) },
                onDone = { onEvent(BrokerBuyScreenContract.UiEvents.DoneTapped) },
            )

            // Idle, InProgress and Failed all show the same spinner, so a failed submission shows
            // no error on this step.
            SubmitState.Idle, SubmitState.InProgress, is SubmitState.Failed -> FlowSpinner()
        }

        BuyStep.Success -> when (val submission = state.submit) {
            is SubmitState.Succeeded -> BrokerSuccessScreen(
                title = "Payment on its way",
                body = buySuccessBodyFor(state.providerName),
                onDone = onDone,
                onViewOrder = { onViewOrder(submission.order.id) },
            )

            SubmitState.Idle, SubmitState.InProgress, is SubmitState.Failed -> FlowSpinner()
        }
    }
}

@Composable
private fun BuyPaymentStep(
    state: BrokerBuyScreenContract.UiState.Ready,
    order: BrokerOrder,
    onBack: () -> Unit,
    onConfirmPayment: () -> Unit,
    onDone: () -> Unit,
) {
    val instructions = order.paymentInstructions
    // A succeeded order may still lack payment instructions, and this step shows only a spinner
    // while they are null.
    if (instructions == null) {
        FlowSpinner()
        return
    }
    BrokerPaymentScreen(
        barTitle = "Buy Bitcoin",
        providerName = state.providerName,
        instructions = instructions,
        support = BrokerSupport(
            providerName = state.providerName,
            links = state.provider.supportLinks,
        ),
        acknowledgeCta = acknowledgeCtaFor(
            accepted = state.canConfirmPayment,
            confirmation = state.paymentConfirmation,
            onClick = onConfirmPayment,
        ),
        onBack = onBack,
        onDone = onDone,
    )
}
