package com.sybemex.thalia.brokers.presentation.ui

import com.sybemex.thalia.brokers.domain.models.PaymentInstructions
import com.sybemex.thalia.brokers.presentation.models.OrderCancellation
import com.sybemex.thalia.brokers.presentation.models.PaymentConfirmation
import com.sybemex.thalia.brokers.presentation.models.SubmitState
import com.sybemex.thalia.brokers.presentation.models.VerificationLinkState
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec

/**
 * The leading muted chunk of a formatted BTC amount (e.g. "0.0" of "0.0001"): the `0`s and
 * `.`s before the first significant digit. Empty when there's no whole-part leading zero.
 */
fun mutedBtcPrefix(formatted: String): String =
    formatted.takeWhile { it == '0' || it == '.' }

/** The significant (bright) digits of a formatted BTC amount, i.e. everything after the muted
 *  leading-zero prefix. The whole string when there's no leading-zero block at all. */
fun significantBtcDigits(formatted: String): String =
    formatted.removePrefix(mutedBtcPrefix(formatted))

/** Acknowledge button copy keyed to the payment confirmation state; no button until accepted. */
fun acknowledgeCtaFor(accepted: Boolean, confirmation: PaymentConfirmation, onClick: () -> Unit): CtaSpec? {
    // Returning null means no button at all, not a disabled one, so callers must handle the
    // missing CTA.
    if (!accepted) return null
    // There is no else branch, so a new PaymentConfirmation state fails to compile until it gets
    // its own copy.
    val text = when (confirmation) {
        PaymentConfirmation.Idle -> "I've made the payment"
        PaymentConfirmation.InProgress -> "Sending…"
        PaymentConfirmation.Failed -> "Couldn't notify them — try again"
    }
    return CtaSpec(text, onClick = onClick, variant = ButtonVariant.Secondary)
}

/**
 * The verification CTA keyed to the link-fetching state: idle/failed offers ("Verify with X");
 * in-flight shows "Opening…".
 */
fun verificationCtaTextFor(providerName: String, link: VerificationLinkState): String =
    when (link) {
        // Failed shows the same label as Idle, so retrying is just another tap.
        VerificationLinkState.Idle, VerificationLinkState.Failed -> "Verify with $providerName"
        VerificationLinkState.Fetching -> "Opening…"
    }

/**
 * The cancel control keyed to its flight: in-flight reads "Cancelling…", idle and failure
 * offer "Cancel order".
 */
fun cancelCtaTextFor(cancellation: OrderCancellation): String =
    when (cancellation) {
        // Failed shows the same label as Idle, so the user can simply try cancelling again.
        OrderCancellation.Idle, OrderCancellation.Failed -> "Cancel order"
        OrderCancellation.InProgress -> "Cancelling…"
    }

/**
 * The payment title follows the funding method: a bank transfer asks to complete the
 * transfer, the BTC deposit asks to send Bitcoin.
 */
fun paymentTitleFor(instructions: PaymentInstructions): String = when (instructions) {
    is PaymentInstructions.BankTransfer -> "Complete your bank transfer"
    is PaymentInstructions.BitcoinDeposit -> "Send your Bitcoin"
}

/** Submit-failed row copy; the idle/not-yet-failed states say what happens next. */
fun submitFooterFor(submit: SubmitState): String = when (submit) {
    is SubmitState.Failed -> submitFailureMessage(submit.reason)
    // Only Failed changes the footer. Idle, InProgress and Succeeded all keep the "next" copy, and
    // listing them without an else means a new SubmitState must be placed here.
    SubmitState.Idle, SubmitState.InProgress, is SubmitState.Succeeded ->
        "You'll receive the payment details next."
}
