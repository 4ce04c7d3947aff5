package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.domain.models.BrokerQuote
import com.sybemex.thalia.brokers.presentation.models.AccountCreationState
import com.sybemex.thalia.brokers.presentation.models.BuyDraft
import com.sybemex.thalia.brokers.presentation.models.BuyStep
import com.sybemex.thalia.brokers.presentation.models.PaymentConfirmation
import com.sybemex.thalia.brokers.presentation.models.ReceivingAccount
import com.sybemex.thalia.brokers.presentation.models.SubmitFailure
import com.sybemex.thalia.brokers.presentation.models.SubmitState
import com.sybemex.thalia.brokers.presentation.models.VerificationLinkState
import com.sybemex.thalia.core.domain.AccountSummary

/**
 * Applies the entry pre-checks to the current state; an existing Ready journey keeps its draft and quote.
 */
fun reduceBuyFlowPreChecked(
    state: BrokerBuyScreenContract.UiState,
    preCheck: BuyFlowPreCheck,
): BrokerBuyScreenContract.UiState =
    when (preCheck) {
        // Any draft or quote from an earlier journey is discarded here.
        BuyFlowPreCheck.Unavailable -> BrokerBuyScreenContract.UiState.Unavailable
        // Not signed in: the state stays as it is.
        BuyFlowPreCheck.NeedsSignIn -> state
        is BuyFlowPreCheck.NeedsVerification ->
            BrokerBuyScreenContract.UiState.NeedsVerification(
                providerName = preCheck.providerName,
                hostedFlowAvailable = preCheck.hostedFlowAvailable,
            )
        is BuyFlowPreCheck.Ready -> preCheck.runWith(state)
    }

/**
 * Provider, currencies, receiving account and steps are always refreshed from the pre-check, even
 * when a previous Ready is kept; only its draft, quote and other journey fields survive.
 */
private fun BuyFlowPreCheck.Ready.runWith(previous: BrokerBuyScreenContract.UiState): BrokerBuyScreenContract.UiState.Ready {
    // A previous Ready keeps the user's draft/quote; anything else starts a fresh journey.
    val base = previous as? BrokerBuyScreenContract.UiState.Ready ?: BrokerBuyScreenContract.UiState.Ready(
        provider = provider,
        currencies = currencies,
        receivingAccount = receivingAccount,
        steps = steps,
        draft = BuyDraft(),
    )
    val draft = base.draft
    // A draft without a currency takes the first offered one; with no currencies offered it is
    // left as it was.
    val restoredCurrency = draft.currency.ifEmpty { currencies.firstOrNull().orEmpty() }
    // A delivery account the user already chose is kept, even if it is no longer among the
    // eligible accounts.
    return base.copy(
        provider = provider,
        currencies = currencies,
        receivingAccount = receivingAccount,
        steps = steps,
        draft = draft.copy(
            currency = restoredCurrency,
            deliveryAccount = draft.deliveryAccount ?: receivingAccount.preselectedAccount(),
        ),
    )
}

/** A single eligible account is its own preselected delivery. */
private fun ReceivingAccount.preselectedAccount(): AccountSummary? =
    (this as? ReceivingAccount.Eligible)?.accounts?.singleOrNull()

/**
 * Accepts a quote only while it still answers the current amount and currency; a stale or missing
 * quote, or any arrival while the order is recurring, leaves the state unchanged.
 */
fun reduceBuyQuoteReceived(
    state: BrokerBuyScreenContract.UiState.Ready,
    quote: BrokerQuote?,
    forAmount: Double,
    forCurrency: String,
): BrokerBuyScreenContract.UiState.Ready =
    if (
        state.recurring ||
        state.draft.amount != forAmount ||
        state.draft.currency != forCurrency ||
        quote == null
    ) {
        // Amount is compared exactly as a Double, so a quote for any other amount is dropped as
        // stale.
        state
    } else {
        state.copy(quote = quote)
    }

/** A placed order continues into payment; one without payment instructions fails the submit. */
fun reduceBuyOrderPlaced(
    state: BrokerBuyScreenContract.UiState.Ready,
    order: BrokerOrder,
): BrokerBuyScreenContract.UiState.Ready =
    if (order.paymentInstructions == null) {
        // The step is not advanced, so the user stays where they submitted.
        state.copy(
            submit = SubmitState.Failed(SubmitFailure.NoPaymentInstructions),
        )
    } else {
        // Payment is reached only with an order that carries payment instructions.
        state
            .copy(submit = SubmitState.Succeeded(order))
            .stepTo(BuyStep.Payment)
    }

fun reduceBuyOrderRejected(
    state: BrokerBuyScreenContract.UiState.Ready,
    reason: SubmitFailure,
): BrokerBuyScreenContract.UiState.Ready = state.copy(submit = SubmitState.Failed(reason))

/**
 * A successful confirmation returns to Idle and moves on to the success step.
 */
fun reduceBuyPaymentConfirmationFinished(
    state: BrokerBuyScreenContract.UiState.Ready,
    succeeded: Boolean,
): BrokerBuyScreenContract.UiState.Ready =
    if (succeeded) {
        state.copy(paymentConfirmation = PaymentConfirmation.Idle).stepTo(BuyStep.Success)
    } else {
        state.copy(paymentConfirmation = PaymentConfirmation.Failed)
    }

/**
 * Records a failed account creation on a missing Arkade account; any other receiving account
 * leaves the state unchanged.
 */
fun reduceBuyAccountCreationFailed(state: BrokerBuyScreenContract.UiState.Ready): BrokerBuyScreenContract.UiState.Ready {
    // Only a missing Arkade account carries a creation state to mark.
    val gate = state.receivingAccount as? ReceivingAccount.MissingArkade ?: return state
    return state.copy(receivingAccount = gate.copy(creation = AccountCreationState.Failed))
}

fun reduceBuyVerificationLinkFetched(
    state: BrokerBuyScreenContract.UiState,
    fetched: Boolean,
): BrokerBuyScreenContract.UiState =
    if (state is BrokerBuyScreenContract.UiState.NeedsVerification) {
        state.copy(
            link = if (fetched) VerificationLinkState.Idle else VerificationLinkState.Failed,
        )
    } else {
        // A link result arriving after leaving NeedsVerification is ignored.
        state
    }
