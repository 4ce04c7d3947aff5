package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract.OneTimeEvents
import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract.UiEvents
import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract.UiState
import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract.UiState.NeedsVerification
import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract.UiState.Preparing
import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract.UiState.Ready
import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract.UiState.Unavailable
import com.sybemex.thalia.brokers.presentation.models.AccountCreationState
import com.sybemex.thalia.brokers.presentation.models.BuyStep
import com.sybemex.thalia.brokers.presentation.models.PaymentConfirmation
import com.sybemex.thalia.brokers.presentation.models.ReceivingAccount
import com.sybemex.thalia.brokers.presentation.models.SubmitFailure
import com.sybemex.thalia.brokers.presentation.models.SubmitState
import com.sybemex.thalia.brokers.presentation.models.VerificationLinkState

/**
 * Reduces a [BrokerBuyScreenContract.UiEvents] against the current
 * [BrokerBuyScreenContract.UiState] and returns the next state plus any
 * [BrokerBuyScreenContract.OneTimeEvents] to dispatch. Only pure state transitions happen here.
 */
fun reduceBrokerBuyUiEvent(
    state: UiState,
    event: UiEvents,
): BuyReduceResult = when (event) {
    is UiEvents.Entered -> reduceEntered(state)

    is UiEvents.AmountChanged -> when (state) {
        is UiState.Ready -> BuyReduceResult(
            state.updateDraft { copy(amountText = event.value) },
            OneTimeEvents.RequestQuote,
        )
        // Outside Ready there is no draft to edit, so every draft change is dropped and no quote
        // is requested.
        Preparing, is NeedsVerification, Unavailable -> BuyReduceResult(state)
    }

    is UiEvents.CurrencyChanged -> when (state) {
        is UiState.Ready -> BuyReduceResult(
            state.updateDraft { copy(currency = event.value) }.copy(quote = null),
            OneTimeEvents.RequestQuote,
        )
        Preparing, is NeedsVerification, Unavailable -> BuyReduceResult(state)
    }

    is UiEvents.BuyerIbanChanged -> when (state) {
        is UiState.Ready -> BuyReduceResult(state.updateDraft { copy(buyerIban = event.value) })
        Preparing, is NeedsVerification, Unavailable -> BuyReduceResult(state)
    }

    is UiEvents.RecurringChanged -> when (state) {
        is UiState.Ready -> reduceRecurringChanged(state, event.recurring)
        Preparing, is NeedsVerification, Unavailable -> BuyReduceResult(state)
    }

    is UiEvents.DeliveryAccountSelected -> when (state) {
        is UiState.Ready ->
            BuyReduceResult(state.updateDraft { copy(deliveryAccount = event.account) })
        Preparing, is NeedsVerification, Unavailable -> BuyReduceResult(state)
    }

    UiEvents.ContinueTapped -> when (state) {
        is UiState.Ready -> reduceAdvanced(state)
        Preparing, is NeedsVerification, Unavailable -> BuyReduceResult(state)
    }
    UiEvents.BackTapped -> when (state) {
        is UiState.Ready -> reduceBackTapped(state)
        Preparing, is NeedsVerification, Unavailable -> BuyReduceResult(state)
    }
    UiEvents.PaidTapped -> when (state) {
        is UiState.Ready -> reducePaymentConfirmed(state)
        Preparing, is NeedsVerification, Unavailable -> BuyReduceResult(state)
    }
    UiEvents.DoneTapped -> when (state) {
        is UiState.Ready -> reduceDoneTapped(state)
        Preparing, is NeedsVerification, Unavailable -> BuyReduceResult(state)
    }
    UiEvents.AddArkadeAccountTapped -> when (state) {
        is UiState.Ready -> reduceAddArkadeAccountTapped(state)
        Preparing, is NeedsVerification, Unavailable -> BuyReduceResult(state)
    }
    // Verify only acts in NeedsVerification, and every other state ignores it.
    UiEvents.VerifyTapped -> when (state) {
        is NeedsVerification -> reduceVerificationRequested(state)
        Preparing, is Ready, Unavailable -> BuyReduceResult(state)
    }
}

private fun reduceRecurringChanged(
    state: UiState.Ready,
    recurring: Boolean,
): BuyReduceResult {
    // The quote is dropped whenever the recurring flag changes, even when it is set to the same
    // value.
    val next = state.updateDraft { copy(recurring = recurring) }.copy(quote = null)
    // The quote is cleared either way; a fresh one is requested only when recurring is turned off.
    val event = if (recurring) null else OneTimeEvents.RequestQuote
    return BuyReduceResult(next, event)
}

/**
 * Reduce the Done tap: move from the payment step to success once the order has been submitted;
 * otherwise the tap is ignored.
 */
private fun reduceDoneTapped(state: UiState.Ready): BuyReduceResult {
    // Done is ignored on any other step, or until the submit has succeeded.
    val next = if (state.step == BuyStep.Payment && state.submit is SubmitState.Succeeded) {
        state.stepTo(BuyStep.Success)
    } else {
        state
    }
    return BuyReduceResult(next)
}

/**
 * Reduce entry into the broker buy flow. Re-entry mid-flow keeps the current state; otherwise the
 * flow starts over at preparing. The pre-check is requested either way.
 */
private fun reduceEntered(state: UiState): BuyReduceResult {
    // A finished flow (Success) counts as not in progress, so entering again starts over at
    // Preparing.
    val next = if (state is UiState.Ready && state.step != BuyStep.Success) {
        state
    } else {
        Preparing
    }
    // The pre-check runs on every entry, including re-entry that keeps the current state.
    return BuyReduceResult(next, OneTimeEvents.PreCheckFlow)
}

private fun reduceAdvanced(state: UiState.Ready): BuyReduceResult {
    // A disabled CTA makes Continue a no-op, even when it is tapped quickly.
    if (!state.ctaEnabled) return BuyReduceResult(state)
    // When the next step is Payment, Continue submits the order instead of moving forward.
    return if (state.stepAfter == BuyStep.Payment) {
        // Confirming the order and showing the payment details is one action: submit.
        reduceSubmit(state)
    } else {
        BuyReduceResult(state.nextStep())
    }
}

private fun reduceSubmit(state: UiState.Ready): BuyReduceResult {
    // Without a delivery account the submit fails right away, no PlaceOrder is sent and the step
    // does not change.
    if (state.draft.deliveryAccount == null) {
        return BuyReduceResult(
            state.copy(submit = SubmitState.Failed(SubmitFailure.NoDeliveryAccount))
        )
    }
    // Only the submit state changes here; the step stays where it is.
    return BuyReduceResult(
        state.copy(submit = SubmitState.InProgress),
        OneTimeEvents.PlaceOrder,
    )
}

private fun reduceBackTapped(state: UiState.Ready): BuyReduceResult {
    // Back returns to the previous step and resets the submit state until the order is
    // submitted; after submit, or on the first step, it leaves the flow.
    return if (state.stepIndex == 0 || state.submit is SubmitState.Succeeded) {
        BuyReduceResult(state, OneTimeEvents.Destination.GoBack)
    } else {
        BuyReduceResult(
            state.copy(submit = SubmitState.Idle).prevStep()
        )
    }
}

private fun reducePaymentConfirmed(state: UiState.Ready): BuyReduceResult {
    // The Succeeded check also smart-casts state.submit, so its order id can be read below; the
    // InProgress check keeps repeated taps from sending ConfirmPayment twice.
    if (state.submit !is SubmitState.Succeeded || !state.canConfirmPayment ||
        state.paymentConfirmation is PaymentConfirmation.InProgress
    ) {
        return BuyReduceResult(state)
    }
    val deliveryAccountId = state.draft.deliveryAccount?.id.orEmpty()
    return BuyReduceResult(
        state.copy(paymentConfirmation = PaymentConfirmation.InProgress),
        OneTimeEvents.ConfirmPayment(state.submit.order.id, deliveryAccountId),
    )
}

/**
 * Reduce the add-account tap: mark the missing Arkade account's creation as in progress and request
 * it, unless no account is missing or its creation is already running.
 */
private fun reduceAddArkadeAccountTapped(state: UiState.Ready): BuyReduceResult {
    val account = state.receivingAccount
    // While a creation is InProgress, repeated taps are ignored; any other creation state allows a
    // new request.
    if (account !is ReceivingAccount.MissingArkade ||
        account.creation == AccountCreationState.InProgress
    ) {
        return BuyReduceResult(state)
    }
    return BuyReduceResult(
        state.copy(receivingAccount = account.copy(creation = AccountCreationState.InProgress)),
        OneTimeEvents.CreateArkadeAccount,
    )
}

private fun reduceVerificationRequested(state: NeedsVerification): BuyReduceResult =
    when (state.link) {
        // Only one link fetch runs at a time; both Idle and Failed start a new fetch.
        VerificationLinkState.Fetching -> BuyReduceResult(state)
        VerificationLinkState.Idle, VerificationLinkState.Failed -> BuyReduceResult(
            state.copy(link = VerificationLinkState.Fetching),
            OneTimeEvents.FetchVerificationLink,
        )
    }
