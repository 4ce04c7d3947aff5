/*
 * Turns broker-flow models into the text shown to the user: fixed labels, footers and messages for
 * amount validation, submit failures, verification and refused steps. Each mapper is a when
 * expression with no else branch, so adding a case to AmountValidation, SubmitFailure or
 * StepValidation stops compilation until a message is chosen here.
 */
package com.sybemex.thalia.brokers.presentation.ui

import com.sybemex.thalia.brokers.presentation.models.AmountValidation
import com.sybemex.thalia.brokers.presentation.models.StepValidation
import com.sybemex.thalia.brokers.presentation.models.SubmitFailure
import com.sybemex.thalia.core.util.formatFiatAmount

const val RECEIVE_LABEL: String = "You receive"

const val BROKER_UNAVAILABLE_REASON: String = "This broker isn't available right now."

/** Footer stating that the provider can never access the user's bank account. */
fun ibanFooterFor(providerName: String): String =
    "$providerName can never access your bank account."

/**
 * Amounts are formatted with formatFiatAmount and followed by the currency code, so BelowMin with
 * min 10 and currency EUR gives "Minimum is " plus the formatted 10, then " EUR".
 */
fun validationMessageFor(validation: AmountValidation): String? = when (validation) {
    // None means the amount passed, so no message is shown.
    AmountValidation.None -> null
    is AmountValidation.BelowMin -> "Minimum is ${formatFiatAmount(validation.min)} ${validation.currency}"
    is AmountValidation.AboveMax -> "Maximum is ${formatFiatAmount(validation.max)} ${validation.currency}"
    is AmountValidation.LimitExceeded -> "Over your limit of ${formatFiatAmount(validation.limit)} ${validation.currency}"
    AmountValidation.VerificationRequired -> "Verify your identity to trade this amount."
    AmountValidation.Rejected -> "This amount can't be traded right now."
}

/**
 * Every SubmitFailure maps to a non-null sentence, so callers always have something to show after
 * a failed order.
 */
fun submitFailureMessage(reason: SubmitFailure): String = when (reason) {
    SubmitFailure.NoDeliveryAccount -> "Choose an account to receive the Bitcoin."
    SubmitFailure.NoPaymentInstructions -> "The provider did not return payment instructions. Please try again."
    SubmitFailure.Rejected -> "The provider could not accept this order."
    SubmitFailure.SessionExpired -> "Your session expired. Please sign in again."
    SubmitFailure.Unavailable -> "The provider can't be reached right now. Please try again."
    SubmitFailure.Unknown -> "Could not create the order. Please try again."
}

/** Explains identity verification, depending on whether a hosted flow can be opened in the browser. */
fun verificationSubtitleFor(providerName: String, hostedFlowAvailable: Boolean): String =
    if (hostedFlowAvailable) {
        "$providerName needs to verify your identity before you can buy or sell Bitcoin. " +
            "We'll open $providerName in your browser so you can finish — then come back to Thalia and continue."
    } else {
        "$providerName needs to verify your identity before you can buy or sell Bitcoin. " +
            "Verification happens with $providerName directly and can't be started from Thalia — once " +
            "$providerName has verified you, come back and continue."
    }

/** What a [StepValidation.Refused] says: the provider's own strings when it gave any, a fixed
 * sentence when it refused without a reason. */
fun unmappedErrorsFor(validation: StepValidation): List<String> = when (validation) {
    // Nothing is shown while there is no result yet, whether the check has not started or is still
    // running.
    StepValidation.NotChecked, StepValidation.Checking -> emptyList()
    is StepValidation.Refused -> when {
        // The provider's strings take precedence over the fixed sentence, and a Refused with no
        // strings and withoutReason false yields an empty list.
        validation.unmappedErrors.isNotEmpty() -> validation.unmappedErrors
        validation.withoutReason -> listOf("Your provider refused these details without saying why.")
        else -> emptyList()
    }
}
