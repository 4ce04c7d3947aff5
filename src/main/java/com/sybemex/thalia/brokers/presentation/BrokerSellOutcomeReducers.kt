package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.domain.models.BrokerQuote
import com.sybemex.thalia.brokers.domain.models.FieldValidation
import com.sybemex.thalia.brokers.presentation.models.PaymentConfirmation
import com.sybemex.thalia.brokers.presentation.models.SellDraft
import com.sybemex.thalia.brokers.presentation.models.SellStep
import com.sybemex.thalia.brokers.presentation.models.StepValidation
import com.sybemex.thalia.brokers.presentation.models.SubmitFailure
import com.sybemex.thalia.brokers.presentation.models.SubmitState
import com.sybemex.thalia.brokers.presentation.models.VerificationLinkState

/**
 * Reducers that apply sell-flow results to [BrokerSellScreenContract.UiState] as pure copies.
 */

/**
 * Applies the resolved [SellFlowPreCheck] to the current [state].
 */
fun reduceSellFlowPreChecked(
    state: BrokerSellScreenContract.UiState,
    preCheck: SellFlowPreCheck
): BrokerSellScreenContract.UiState = when (preCheck) {
    // Unavailable replaces the whole state, so any draft in progress is dropped.
    SellFlowPreCheck.Unavailable -> BrokerSellScreenContract.UiState.Unavailable
    // The current state is left unchanged.
    SellFlowPreCheck.NeedsSignIn -> state
    is SellFlowPreCheck.NoEligibleAccount ->
        BrokerSellScreenContract.UiState.NoEligibleAccount(preCheck.providerName)
    is SellFlowPreCheck.NeedsVerification ->
        BrokerSellScreenContract.UiState.NeedsVerification(
            preCheck.providerName,
            preCheck.hostedFlowAvailable
        )
    is SellFlowPreCheck.Ready -> {
        // A Ready already on screen keeps everything the user has done; only the loaded data is
        // replaced. An empty currency falls back to the first offered one.
        val current = state as? BrokerSellScreenContract.UiState.Ready
            ?: BrokerSellScreenContract.UiState.Ready(
                provider = preCheck.provider,
                currencies = preCheck.currencies,
                eligibleAccounts = preCheck.eligibleAccounts,
                steps = preCheck.steps,
                draft = SellDraft()
            )
        // A freshly built Ready also passes through this copy, so it too gets the fallback
        // currency and the single-account pick.
        current.copy(
            provider = preCheck.provider,
            currencies = preCheck.currencies,
            eligibleAccounts = preCheck.eligibleAccounts,
            steps = preCheck.steps,
            draft = current.draft.copy(
                currency = current.draft.currency.ifEmpty { preCheck.currencies.firstOrNull().orEmpty() },
                // With no account chosen yet, a single eligible account is picked.
                sourceAccount = current.draft.sourceAccount
                    ?: preCheck.eligibleAccounts.singleOrNull()
            )
        )
    }
}

/**
 * Applies a received [quote] only when it was fetched for the amount and currency still in the
 * draft; a stale or missing quote leaves the state unchanged.
 */
fun reduceSellQuoteReceived(
    state: BrokerSellScreenContract.UiState.Ready,
    quote: BrokerQuote?,
    forAmount: Double,
    forCurrency: String
): BrokerSellScreenContract.UiState.Ready =
    if (state.draft.amount == forAmount && state.draft.currency == forCurrency && quote != null) {
        // Setting the rate through updateAmountEntry also copies the recomputed BTC text into the
        // draft, keeping the two in step.
        state.copy(quote = quote).updateAmountEntry { withRate(quote.rate) }
    } else {
        // Amount is compared by exact Double equality, so any edit since the fetch makes the quote
        // stale; the earlier quote stays in place.
        state
    }

/**
 * Applies a finished step validation while a check is running. A `Refused` validation stays on
 * the current step; any other outcome advances to the next one.
 */
fun reduceSellValidationFinished(
    state: BrokerSellScreenContract.UiState.Ready,
    validation: FieldValidation?
): BrokerSellScreenContract.UiState.Ready = if (!state.checking) {
    // A result that arrives with no check in progress is dropped, so a late validation cannot move
    // the step.
    state
} else if (validation is FieldValidation.Invalid) {
    state.copy(validation = StepValidation.Refused(validation.errors, validation.unmappedErrors))
} else {
    // A null validation is treated like a pass and advances; at the last step nextStep holds the
    // index where it is.
    state.copy(validation = StepValidation.NotChecked).nextStep()
}

/**
 * Applies the outcome of an order placement. An order with payment instructions is held in
 * [BrokerSellScreenContract.UiState.Ready.submitState] and moves the flow to [SellStep.Payment];
 * an order without them is recorded as a failure.
 */
fun reduceSellOrderPlaced(
    state: BrokerSellScreenContract.UiState.Ready,
    order: BrokerOrder
): BrokerSellScreenContract.UiState.Ready =
    if (order.paymentInstructions == null) {
        // The order was placed, but without instructions the transfer cannot be shown, so the step
        // stays where it is.
        state.copy(submit = SubmitState.Failed(SubmitFailure.NoPaymentInstructions))
    } else {
        // Succeeded carries an order whose payment instructions are known to be non-null.
        state.copy(submit = SubmitState.Succeeded(order)).stepTo(SellStep.Payment)
    }

/**
 * Applies a refused or failed order placement, leaving `submitState = Failed` with the reason and
 * keeping the buyer on the current step.
 */
fun reduceSellOrderRejected(
    state: BrokerSellScreenContract.UiState.Ready,
    reason: SubmitFailure
): BrokerSellScreenContract.UiState.Ready = state.copy(submit = SubmitState.Failed(reason))

/**
 * Applies the outcome of telling the provider the bank transfer has been made: success resets the
 * confirmation to `Idle` and moves on to [SellStep.Success], failure marks it `Failed`.
 */
fun reduceSellPaymentConfirmationFinished(
    state: BrokerSellScreenContract.UiState.Ready,
    succeeded: Boolean
): BrokerSellScreenContract.UiState.Ready =
    if (succeeded) {
        state.copy(paymentConfirmation = PaymentConfirmation.Idle).stepTo(SellStep.Success)
    } else {
        state.copy(paymentConfirmation = PaymentConfirmation.Failed)
    }

/**
 * Records the verification-link fetch on a
 * [NeedsVerification][BrokerSellScreenContract.UiState.NeedsVerification] state; any other state
 * is returned unchanged.
 */
fun reduceSellVerificationLinkFetched(
    state: BrokerSellScreenContract.UiState,
    fetched: Boolean
): BrokerSellScreenContract.UiState = if (state is BrokerSellScreenContract.UiState.NeedsVerification) {
    // A successful fetch returns to Idle rather than a separate success state.
    state.copy(
        link = if (fetched) VerificationLinkState.Idle else VerificationLinkState.Failed
    )
} else {
    state
}
