package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.domain.models.Broker
import com.sybemex.thalia.brokers.domain.models.BrokerCapabilities
import com.sybemex.thalia.brokers.domain.models.BrokerQuote
import com.sybemex.thalia.brokers.presentation.models.AmountValidation
import com.sybemex.thalia.brokers.presentation.models.DualAmount
import com.sybemex.thalia.brokers.presentation.models.PaymentConfirmation
import com.sybemex.thalia.brokers.presentation.models.SellDraft
import com.sybemex.thalia.brokers.presentation.models.SellStep
import com.sybemex.thalia.brokers.presentation.models.StepValidation
import com.sybemex.thalia.brokers.presentation.models.SubmitState
import com.sybemex.thalia.brokers.presentation.models.VerificationLinkState
import com.sybemex.thalia.brokers.presentation.models.amountValidationFor
import com.sybemex.thalia.core.domain.AccountSummary

/**
 * MVI contract for the broker sell flow: the screen's [UiState], the user's [UiEvents] and the
 * [OneTimeEvents] side effects.
 */
object BrokerSellScreenContract {
    /**
     * The sell flow's UI state: [Preparing], [Unavailable], [NoEligibleAccount],
     * [NeedsVerification] and [Ready].
     */
    sealed interface UiState {
        /** The flow is still being prepared. */
        data object Preparing : UiState

        /**
         * Selling is unavailable; the flow cannot proceed.
         */
        data object Unavailable : UiState

        /**
         * The provider has no eligible source account.
         */
        data class NoEligibleAccount(val providerName: String) : UiState

        /** The user must verify with the provider; [link] tracks the hosted verification link. */
        data class NeedsVerification(
            val providerName: String,
            val hostedFlowAvailable: Boolean,
            val link: VerificationLinkState = VerificationLinkState.Idle,
        ) : UiState

        /**
         * The sell wizard: the [provider] with its [currencies] and [eligibleAccounts], the
         * [steps] and the current [stepIndex], the entered [draft] and [amountEntry], the latest
         * [quote], and the [validation], [submit] and [paymentConfirmation] states.
         */
        data class Ready(
            val provider: Broker,
            val currencies: List<String>,
            val eligibleAccounts: List<AccountSummary>,
            val steps: List<SellStep>,
            val stepIndex: Int = 0,
            val draft: SellDraft = SellDraft(),
            val amountEntry: DualAmount = DualAmount(),
            val quote: BrokerQuote? = null,
            val validation: StepValidation = StepValidation.NotChecked,
            val submit: SubmitState = SubmitState.Idle,
            val paymentConfirmation: PaymentConfirmation = PaymentConfirmation.Idle,
        ) : UiState {

            /**
             * Throws when stepIndex falls outside steps, so stepIndex must stay within
             * 0..steps.lastIndex and steps must not be empty, since stepIndex defaults to 0.
             */
            val step: SellStep get() = steps[stepIndex]
            /**
             * Null on the last step, where there is no step to move to.
             */
            val stepAfter: SellStep? get() = steps.getOrNull(stepIndex + 1)

            /** The provider's display name. */
            val providerName: String get() = provider.displayName

            /** The provider's capabilities. */
            val capabilities: BrokerCapabilities get() = provider.capabilities

            /** `true` when a [quote] exists and its price is firm; `false` without a quote. */
            val quoteIsFirm: Boolean get() = quote?.isFirmPrice == true

            /** `true` while the current step is being validated. */
            val checking: Boolean get() = validation is StepValidation.Checking

            /** The amount validation derived from [quote]. */
            val amountValidation: AmountValidation get() = amountValidationFor(quote)

            /** `true` while the order submission is in progress. */
            val submitting: Boolean get() = submit is SubmitState.InProgress

            /**
             * `true` once the submission succeeded with an order that can be confirmed as paid.
             */
            val canConfirmPayment: Boolean
                get() = when (submit) {
                    is SubmitState.Succeeded -> submit.order.confirmable
                    // Every SubmitState is listed instead of using else, so a new variant fails to
                    // compile here until its confirm rule is chosen. Only a Succeeded order marked
                    // confirmable enables payment confirmation.
                    SubmitState.Idle, SubmitState.InProgress, is SubmitState.Failed -> false
                }

            /**
             * The CTA is enabled when the current step can advance and no check or submission
             * is running.
             */
            val ctaEnabled: Boolean get() = canAdvance && !checking && !submitting

            /**
             * Whether the current step's inputs are complete, based on [draft] and the amount
             * validation. Does not account for [checking]/[submitting] (see [ctaEnabled]).
             */
            val canAdvance: Boolean
                get() = when (step) {
                    // Zero or a negative amount blocks the step, as does any amount validation
                    // other than None, even when the amount is positive.
                    SellStep.Amount ->
                        draft.amount > 0.0 && amountValidation is AmountValidation.None
                    // Any selected account advances; eligibility is not rechecked here.
                    SellStep.SourceAccount -> draft.sourceAccount != null
                    // isNotBlank rejects whitespace-only input; the IBAN's format is not checked
                    // here.
                    SellStep.PayoutIban -> draft.payoutIban.isNotBlank()
                    // Both name fields must be non-blank; one alone does not advance.
                    SellStep.Beneficiary ->
                        draft.firstNames.isNotBlank() && draft.lastNames.isNotBlank()
                    // The address-additional field is not required; only street, town, postal code
                    // and country must be non-blank.
                    SellStep.Domicile ->
                        draft.street.isNotBlank() && draft.town.isNotBlank() &&
                            draft.postalCode.isNotBlank() && draft.country.isNotBlank()
                    // Review has no inputs of its own, so it can always advance, unless a check or
                    // submission is running (see ctaEnabled).
                    SellStep.Review -> true
                    // Never advanceable here, so ctaEnabled is always false on these steps.
                    SellStep.Payment, SellStep.Success -> false
                }
        }
    }

    /**
     * User interactions forwarded from the view.
     */
    sealed interface UiEvents {
        /** Continue to the next step. */
        data object ContinueTapped : UiEvents

        /** The user reports the payment as made. */
        data object PaidTapped : UiEvents

        /** Back navigation. */
        data object BackTapped : UiEvents

        /** The user starts verification. */
        data object VerifyTapped : UiEvents

        /**
         * Closes the flow once it is finished.
         */
        data object DoneTapped : UiEvents

        /** The user entered the flow. */
        data object Entered : UiEvents

        // ── Amount entry and source-account picker ──

        /** Crypto amount edited. */
        data class BtcAmountChanged(val value: String) : UiEvents

        /** Fiat amount edited. */
        data class FiatAmountChanged(val value: String) : UiEvents

        /** Fiat currency changed. */
        data class CurrencyChanged(val value: String) : UiEvents

        /** Source account picked. */
        data class SourceAccountSelected(val account: AccountSummary) : UiEvents

        // ── Payout and beneficiary details ──

        /** A text field edit carrying the new [value]. */
        sealed interface TextChanged : UiEvents {
            /**
             * Shared by all text-field edits so they can be matched as one type while each subtype
             * still names its field.
             */
            val value: String
        }

        /** Payout IBAN. */
        data class PayoutIbanChanged(override val value: String) : TextChanged

        /** First names. */
        data class FirstNamesChanged(override val value: String) : TextChanged

        /** Last names. */
        data class LastNamesChanged(override val value: String) : TextChanged
        /**
         * Street, town, postal code and country gate the Domicile step in canAdvance; the
         * address-additional field never blocks it.
         */
        data class StreetChanged(override val value: String) : TextChanged
        data class AddressAdditionalChanged(override val value: String) : TextChanged
        data class TownChanged(override val value: String) : TextChanged
        data class PostalCodeChanged(override val value: String) : TextChanged
        data class CountryChanged(override val value: String) : TextChanged
    }

    /**
     * One-shot side effects.
     */
    sealed interface OneTimeEvents {
        /** Navigation targets. */
        sealed interface Destination : OneTimeEvents {
            data class OpenUrl(val url: String) : Destination
            data object GoToSignIn : Destination
            data object GoBack : Destination
        }

        /** Check the flow's preconditions. */
        data object PreCheckFlow : OneTimeEvents

        /** Fetch the provider's verification link. */
        data object FetchVerificationLink : OneTimeEvents

        /** Place the order. */
        data object PlaceOrder : OneTimeEvents

        /** Request a quote. */
        data object RequestQuote : OneTimeEvents

        /** Validate the current step. */
        data object Validate : OneTimeEvents

        /** Confirm the payment of order [orderId] for [accountCode]. */
        data class ConfirmPayment(val orderId: String, val accountCode: String) : OneTimeEvents
    }
}
