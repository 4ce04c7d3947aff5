package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.presentation.models.DualAmount
import com.sybemex.thalia.brokers.presentation.models.SellDraft
import com.sybemex.thalia.brokers.presentation.models.SellStep

/**
 * Runs [rule] only on a [Ready][BrokerSellScreenContract.UiState.Ready] state; any other state is
 * passed through unchanged.
 */
inline fun BrokerSellScreenContract.UiState.whenReady(
    rule: (BrokerSellScreenContract.UiState.Ready) -> SellReduceResult
): SellReduceResult = when (this) {
    is BrokerSellScreenContract.UiState.Ready -> rule(this)
    else -> SellReduceResult(this)
}

/** Like [whenReady], but for the verification state. */
inline fun BrokerSellScreenContract.UiState.whenNeedsVerification(
    rule: (BrokerSellScreenContract.UiState.NeedsVerification) -> SellReduceResult
): SellReduceResult = when (this) {
    is BrokerSellScreenContract.UiState.NeedsVerification -> rule(this)
    else -> SellReduceResult(this)
}

/** Applies [block] to the draft, so every draft edit goes through one copy site. */
fun BrokerSellScreenContract.UiState.Ready.updateDraft(
    block: SellDraft.() -> SellDraft
): BrokerSellScreenContract.UiState.Ready = copy(draft = draft.block())

/**
 * Applies an edit to the amount pair and mirrors its BTC text into the draft.
 */
fun BrokerSellScreenContract.UiState.Ready.updateAmountEntry(
    block: DualAmount.() -> DualAmount
): BrokerSellScreenContract.UiState.Ready =
    amountEntry.block().let { next ->
        copy(amountEntry = next).updateDraft { copy(amountText = next.btcText) }
    }

/** Advances to the next step, holding at the end rather than walking off it. */
fun BrokerSellScreenContract.UiState.Ready.nextStep() =
    copy(stepIndex = (stepIndex + 1).coerceAtMost(steps.lastIndex))

/** Backs out to the previous step, holding at the start rather than walking off it. */
fun BrokerSellScreenContract.UiState.Ready.prevStep() =
    copy(stepIndex = (stepIndex - 1).coerceAtLeast(0))

/** Moves directly to [step]. */
fun BrokerSellScreenContract.UiState.Ready.stepTo(step: SellStep) =
    copy(stepIndex = steps.indexOf(step))
