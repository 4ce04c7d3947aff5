package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.presentation.models.PaymentConfirmation
import com.sybemex.thalia.brokers.presentation.models.SellStep
import com.sybemex.thalia.brokers.presentation.models.StepValidation
import com.sybemex.thalia.brokers.presentation.models.SubmitState
import com.sybemex.thalia.brokers.presentation.models.VerificationLinkState
import com.sybemex.thalia.brokers.presentation.models.fieldGroup

/**
 * Pure reduction of a user event against the current UI state: events in, state plus an optional
 * one-time event out.
 *
 * Events that do not apply in the current state (field edits outside the loaded flow, Done off the
 * placed-order Payment step) leave the state unchanged.
 */
internal fun reduceBrokerSellUiEvent(
    state: BrokerSellScreenContract.UiState,
    event: BrokerSellScreenContract.UiEvents,
): SellReduceResult = when (event) {
    BrokerSellScreenContract.UiEvents.Entered -> reduceEntered(state)

    is BrokerSellScreenContract.UiEvents.BtcAmountChanged -> when (state) {
        is BrokerSellScreenContract.UiState.Ready -> SellReduceResult(
            updatedState = state.updateAmountEntry { withBtc(event.value, state.quote?.rate) },
            oneTimeEvent = BrokerSellScreenContract.OneTimeEvents.RequestQuote,
        )
        // Every other state is listed by name instead of using else, so adding a new UiState fails
        // to compile until each event decides how to handle it. The same holds for the other lists
        // below.
        BrokerSellScreenContract.UiState.Preparing,
        BrokerSellScreenContract.UiState.Unavailable,
        is BrokerSellScreenContract.UiState.NoEligibleAccount,
        is BrokerSellScreenContract.UiState.NeedsVerification,
        -> SellReduceResult(state)
    }

    is BrokerSellScreenContract.UiEvents.FiatAmountChanged -> when (state) {
        is BrokerSellScreenContract.UiState.Ready -> SellReduceResult(
            updatedState = state.updateAmountEntry { withFiat(event.value, state.quote?.rate) },
            oneTimeEvent = BrokerSellScreenContract.OneTimeEvents.RequestQuote,
        )
        BrokerSellScreenContract.UiState.Preparing,
        BrokerSellScreenContract.UiState.Unavailable,
        is BrokerSellScreenContract.UiState.NoEligibleAccount,
        is BrokerSellScreenContract.UiState.NeedsVerification,
        -> SellReduceResult(state)
    }

    is BrokerSellScreenContract.UiEvents.CurrencyChanged -> when (state) {
        is BrokerSellScreenContract.UiState.Ready -> SellReduceResult(
            // Changing the entry currency drops the current quote and re-quotes.
            updatedState = state.updateDraft { copy(currency = event.value) }.copy(quote = null),
            oneTimeEvent = BrokerSellScreenContract.OneTimeEvents.RequestQuote,
        )
        BrokerSellScreenContract.UiState.Preparing,
        BrokerSellScreenContract.UiState.Unavailable,
        is BrokerSellScreenContract.UiState.NoEligibleAccount,
        is BrokerSellScreenContract.UiState.NeedsVerification,
        -> SellReduceResult(state)
    }

    is BrokerSellScreenContract.UiEvents.TextChanged -> reduceTextChanged(state, event)

    is BrokerSellScreenContract.UiEvents.SourceAccountSelected -> when (state) {
        is BrokerSellScreenContract.UiState.Ready -> SellReduceResult(
            state.updateDraft { copy(sourceAccount = event.account) },
        )
        BrokerSellScreenContract.UiState.Preparing,
        BrokerSellScreenContract.UiState.Unavailable,
        is BrokerSellScreenContract.UiState.NoEligibleAccount,
        is BrokerSellScreenContract.UiState.NeedsVerification,
        -> SellReduceResult(state)
    }

    BrokerSellScreenContract.UiEvents.ContinueTapped -> reduceAdvanced(state)

    BrokerSellScreenContract.UiEvents.BackTapped -> reduceBackTapped(state)

    BrokerSellScreenContract.UiEvents.PaidTapped -> reducePaymentConfirmed(state)

    BrokerSellScreenContract.UiEvents.DoneTapped -> when (state) {
        is BrokerSellScreenContract.UiState.Ready -> SellReduceResult(
            if (state.step == SellStep.Payment && state.submit is SubmitState.Succeeded) {
                // Success can only be reached after a placed order. Done on Payment with submit
                // still Idle or InProgress is ignored.
                state.stepTo(SellStep.Success)
            } else {
                state
            },
        )
        BrokerSellScreenContract.UiState.Preparing,
        BrokerSellScreenContract.UiState.Unavailable,
        is BrokerSellScreenContract.UiState.NoEligibleAccount,
        is BrokerSellScreenContract.UiState.NeedsVerification,
        -> SellReduceResult(state)
    }

    // Verify only applies while verification is needed. A loaded flow ignores it.
    BrokerSellScreenContract.UiEvents.VerifyTapped -> when (state) {
        is BrokerSellScreenContract.UiState.NeedsVerification ->
            reduceVerificationRequested(state)
        BrokerSellScreenContract.UiState.Preparing,
        BrokerSellScreenContract.UiState.Unavailable,
        is BrokerSellScreenContract.UiState.NoEligibleAccount,
        is BrokerSellScreenContract.UiState.Ready,
        -> SellReduceResult(state)
    }
}

private fun reduceEntered(state: BrokerSellScreenContract.UiState): SellReduceResult {
    // Re-entering while a flow is loaded (and not finished) keeps the current step; otherwise the
    // state returns to Preparing. The pre-check runs as an effect in both cases.
    val midFlow = state is BrokerSellScreenContract.UiState.Ready &&
        state.step != SellStep.Success
    // Because Success does not count as mid-flow, entering again after a finished sale starts over
    // from Preparing. PreCheckFlow is emitted in every case.
    return SellReduceResult(
        updatedState = if (midFlow) state else BrokerSellScreenContract.UiState.Preparing,
        oneTimeEvent = BrokerSellScreenContract.OneTimeEvents.PreCheckFlow,
    )
}

/**
 * Field update: the concrete event type picks the single form field of the draft that changes.
 */
private fun reduceTextChanged(
    state: BrokerSellScreenContract.UiState,
    event: BrokerSellScreenContract.UiEvents.TextChanged,
): SellReduceResult = when (state) {
    is BrokerSellScreenContract.UiState.Ready -> SellReduceResult(
        state.updateDraft {
            when (event) {
                is BrokerSellScreenContract.UiEvents.PayoutIbanChanged ->
                    copy(payoutIban = event.value)
                is BrokerSellScreenContract.UiEvents.FirstNamesChanged ->
                    copy(firstNames = event.value)
                is BrokerSellScreenContract.UiEvents.LastNamesChanged ->
                    copy(lastNames = event.value)
                is BrokerSellScreenContract.UiEvents.StreetChanged ->
                    copy(street = event.value)
                is BrokerSellScreenContract.UiEvents.AddressAdditionalChanged ->
                    copy(additional = event.value)
                is BrokerSellScreenContract.UiEvents.PostalCodeChanged ->
                    copy(postalCode = event.value)
                is BrokerSellScreenContract.UiEvents.TownChanged ->
                    copy(town = event.value)
                is BrokerSellScreenContract.UiEvents.CountryChanged ->
                    copy(country = event.value)
            }
        },
    )
    // Field edits are dropped unless a flow is loaded, since only Ready holds a draft.
    BrokerSellScreenContract.UiState.Preparing,
    BrokerSellScreenContract.UiState.Unavailable,
    is BrokerSellScreenContract.UiState.NoEligibleAccount,
    is BrokerSellScreenContract.UiState.NeedsVerification,
    -> SellReduceResult(state)
}

/** Continue: validate the step's field group, or advance (entering Payment places the order). */
private fun reduceAdvanced(state: BrokerSellScreenContract.UiState): SellReduceResult {
    // The guard also covers states other than Ready, so the branches below can read step,
    // stepAfter and submit without further checks.
    if (state !is BrokerSellScreenContract.UiState.Ready || !state.ctaEnabled) {
        // Continue outside a loaded flow or while the CTA is disabled is a no-op.
        return SellReduceResult(state)
    }
    return when {
        // The field-group check comes first, so a step with form fields never places the order
        // straight from Continue. It only marks validation as Checking and emits Validate, even
        // when the next step is Payment.
        state.step.fieldGroup != null -> SellReduceResult(
            updatedState = state.copy(validation = StepValidation.Checking),
            oneTimeEvent = BrokerSellScreenContract.OneTimeEvents.Validate,
        )
        // The step does not change here. The state stays on the current step with submit set to
        // InProgress while PlaceOrder runs.
        state.stepAfter == SellStep.Payment -> SellReduceResult(
            updatedState = state.copy(submit = SubmitState.InProgress),
            oneTimeEvent = BrokerSellScreenContract.OneTimeEvents.PlaceOrder,
        )
        else -> SellReduceResult(state.nextStep())
    }
}

/**
 * Back: leaves the flow on the first step; on any later step goes one step back, resetting
 * validation and submit.
 */
private fun reduceBackTapped(state: BrokerSellScreenContract.UiState): SellReduceResult {
    return when (state) {
        is BrokerSellScreenContract.UiState.Ready -> {
            // Once the order has been placed, Back leaves the flow instead of stepping back.
            if (state.stepIndex == 0 || state.submit is SubmitState.Succeeded) {
                SellReduceResult(
                    updatedState = state,
                    oneTimeEvent = BrokerSellScreenContract.OneTimeEvents.Destination.GoBack,
                )
            } else {
                // Validation and submit are reset before stepping back. This way the earlier step
                // does not show a stale Checking or InProgress state, and leaving Payment this way
                // clears an unfinished submit.
                SellReduceResult(
                    state.copy(
                        validation = StepValidation.NotChecked,
                        submit = SubmitState.Idle,
                    ).prevStep(),
                )
            }
        }
        BrokerSellScreenContract.UiState.Preparing,
        BrokerSellScreenContract.UiState.Unavailable,
        is BrokerSellScreenContract.UiState.NoEligibleAccount,
        is BrokerSellScreenContract.UiState.NeedsVerification,
        -> SellReduceResult(state)
    }
}

/** "I've paid": request payment confirmation for the placed order, unless one is already running. */
private fun reducePaymentConfirmed(state: BrokerSellScreenContract.UiState): SellReduceResult {
    if (state !is BrokerSellScreenContract.UiState.Ready) return SellReduceResult(state)
    // This local copy lets the smart cast to Succeeded hold inside the branch, where
    // submit.order.id is read.
    val submit = state.submit
    return if (
        submit is SubmitState.Succeeded &&
        state.canConfirmPayment &&
        state.paymentConfirmation !is PaymentConfirmation.InProgress
    ) {
        // Marking the confirmation as InProgress here is what the InProgress check above relies
        // on, so a second tap sends no second ConfirmPayment. A missing source account is passed
        // as an empty id.
        SellReduceResult(
            updatedState = state.copy(paymentConfirmation = PaymentConfirmation.InProgress),
            oneTimeEvent = BrokerSellScreenContract.OneTimeEvents.ConfirmPayment(
                orderId = submit.order.id,
                accountCode = state.draft.sourceAccount?.id.orEmpty(),
            ),
        )
    } else {
        // No placed order, confirmation not allowed, or a confirmation already in flight: no-op.
        SellReduceResult(state)
    }
}

/** Verify: request the verification link unless a fetch is already running. */
private fun reduceVerificationRequested(
    state: BrokerSellScreenContract.UiState.NeedsVerification,
): SellReduceResult = when (state.link) {
    // A fetch is already in flight, so repeated taps emit no second FetchVerificationLink.
    VerificationLinkState.Fetching -> SellReduceResult(state)
    // Failed is handled like Idle, so Verify also serves as the retry after a failed fetch.
    VerificationLinkState.Idle,
    VerificationLinkState.Failed,
    -> SellReduceResult(
        updatedState = state.copy(link = VerificationLinkState.Fetching),
        oneTimeEvent = BrokerSellScreenContract.OneTimeEvents.FetchVerificationLink,
    )
}
