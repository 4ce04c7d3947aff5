/*
 * Renders the sell flow's current page by switching on the ready state's step. Pages get the state
 * plus callbacks that turn user actions into UiEvents sent through onEvent, so the step changes
 * elsewhere and returns here as a new state. The Payment and Success pages show content only once
 * submission has succeeded with an order. Any other submit state shows a spinner.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract
import com.sybemex.thalia.brokers.presentation.models.SellStep
import com.sybemex.thalia.brokers.presentation.models.SubmitState
import com.sybemex.thalia.brokers.presentation.ui.composables.FlowSpinner

@Composable
internal fun BrokerSellStep(
    state: BrokerSellScreenContract.UiState.Ready,
    onEvent: (BrokerSellScreenContract.UiEvents) -> Unit,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onViewOrder: (String) -> Unit
) {
    // back and advance are shared by several pages, so their back and continue buttons all emit
    // the same BackTapped and ContinueTapped events.
    val back = { onEvent(BrokerSellScreenContract.UiEvents.BackTapped) }
    val advance = { onEvent(BrokerSellScreenContract.UiEvents.ContinueTapped) }
    when (state.step) {
        // The Amount page gets onClose instead of back, plus the raw onEvent so it can send its
        // own events.
        SellStep.Amount -> BrokerSellAmountScreen(
            state,
            onClose,
            onEvent,
            advance
        )
        SellStep.SourceAccount -> BrokerSourceAccountScreen(
            state,
            back,
            { onEvent(BrokerSellScreenContract.UiEvents.SourceAccountSelected(it)) },
            advance
        )
        SellStep.PayoutIban -> BrokerPayoutIbanScreen(
            state,
            back,
            { onEvent(BrokerSellScreenContract.UiEvents.PayoutIbanChanged(it)) },
            advance
        )
        SellStep.Beneficiary -> BrokerBeneficiaryScreen(
            state,
            back,
            onEvent,
            advance
        )
        SellStep.Domicile -> BrokerDomicileScreen(
            state,
            back,
            onEvent,
            advance
        )
        SellStep.Review -> BrokerReviewScreen(
            state,
            back,
            advance
        )
        SellStep.Payment -> {
            // Idle, InProgress and Failed all render the spinner here, so the payment page appears
            // only when an order exists.
            when (val submit = state.submit) {
                is SubmitState.Succeeded -> SellPaymentStep(
                    state = state,
                    order = submit.order,
                    onClose = onClose,
                    onPaid = { onEvent(BrokerSellScreenContract.UiEvents.PaidTapped) },
                    onDone = { onEvent(BrokerSellScreenContract.UiEvents.DoneTapped) }
                )
                is SubmitState.Idle,
                is SubmitState.InProgress,
                is SubmitState.Failed -> FlowSpinner()
            }
        }
        // The View order action passes the submitted order's id, so an order with id "A1" calls
        // onViewOrder("A1").
        SellStep.Success -> when (val submit = state.submit) {
            is SubmitState.Succeeded -> BrokerSuccessScreen(
                title = "Bitcoin on its way",
                body = sellSuccessBodyFor(state.providerName),
                onDone = onDone,
                onViewOrder = { onViewOrder(submit.order.id) }
            )
            is SubmitState.Idle,
            is SubmitState.InProgress,
            is SubmitState.Failed -> FlowSpinner()
        }
    }
}

/**
 * Back on this page calls onClose, leaving the flow instead of returning to Review. The paid and
 * done actions become PaidTapped and DoneTapped.
 */
@Composable
private fun SellPaymentStep(
    state: BrokerSellScreenContract.UiState.Ready,
    order: BrokerOrder,
    onClose: () -> Unit,
    onPaid: () -> Unit,
    onDone: () -> Unit
) {
    // A succeeded order without payment instructions shows the spinner and returns early, so
    // BrokerPaymentScreen always receives non-null instructions.
    val payment = order.paymentInstructions ?: return FlowSpinner()
    BrokerPaymentScreen(
        barTitle = "Sell Bitcoin",
        providerName = state.providerName,
        instructions = payment,
        support = BrokerSupport(
            providerName = state.providerName,
            links = state.provider.supportLinks
        ),
        acknowledgeCta = acknowledgeCtaFor(state.canConfirmPayment, state.paymentConfirmation, onPaid),
        onBack = onClose,
        onDone = onDone
    )
}
