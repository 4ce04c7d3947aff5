/*
 * Applies reducer rules only in the matching screen state and derives new Ready states; each
 * helper returns a new value through copy or BuyReduceResult and leaves its receiver unchanged.
 */
package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.presentation.models.BuyDraft
import com.sybemex.thalia.brokers.presentation.models.BuyStep

/**
 * Runs rule only for Ready; Preparing, NeedsVerification and Unavailable come back wrapped
 * unchanged, so an event arriving in the wrong state changes nothing.
 */
internal inline fun BrokerBuyScreenContract.UiState.whenReady(
    rule: BrokerBuyScreenContract.UiState.Ready.() -> BuyReduceResult,
): BuyReduceResult = when (this) {
    is BrokerBuyScreenContract.UiState.Ready -> rule()
    BrokerBuyScreenContract.UiState.Preparing,
    is BrokerBuyScreenContract.UiState.NeedsVerification,
    BrokerBuyScreenContract.UiState.Unavailable,
    -> BuyReduceResult(this)
}

internal fun BrokerBuyScreenContract.UiState.whenNeedsVerification(
    rule: BrokerBuyScreenContract.UiState.NeedsVerification.() -> BuyReduceResult,
): BuyReduceResult = when (this) {
    is BrokerBuyScreenContract.UiState.NeedsVerification -> rule()
    BrokerBuyScreenContract.UiState.Preparing,
    is BrokerBuyScreenContract.UiState.Ready,
    BrokerBuyScreenContract.UiState.Unavailable,
    -> BuyReduceResult(this)
}

internal fun BrokerBuyScreenContract.UiState.Ready.updateDraft(
    block: BuyDraft.() -> BuyDraft,
): BrokerBuyScreenContract.UiState.Ready = copy(draft = draft.block())

/**
 * Clamped at the last step: with three steps, index 2 stays 2.
 */
internal fun BrokerBuyScreenContract.UiState.Ready.nextStep(): BrokerBuyScreenContract.UiState.Ready =
    copy(stepIndex = minOf(stepIndex + 1, steps.lastIndex))

/**
 * Clamped at 0, so going back from the first step stays on it.
 */
internal fun BrokerBuyScreenContract.UiState.Ready.prevStep(): BrokerBuyScreenContract.UiState.Ready =
    copy(stepIndex = maxOf(stepIndex - 1, 0))

internal fun BrokerBuyScreenContract.UiState.Ready.stepTo(
    step: BuyStep,
): BrokerBuyScreenContract.UiState.Ready = copy(stepIndex = steps.indexOf(step))
