/*
 * Defines the state, input events and outgoing one-shot requests for a multi-step buy screen for a
 * broker. The screen is in one of four states: Preparing, NeedsVerification, Unavailable or Ready.
 * In Ready, stepIndex walks through the steps list, and derived properties decide whether the
 * call-to-action may fire. UiEvents carry user input in. OneTimeEvents carry out requests to check
 * the flow, quote, place an order, confirm payment or navigate.
 */
package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.domain.models.Broker
import com.sybemex.thalia.brokers.domain.models.BrokerCapabilities
import com.sybemex.thalia.brokers.domain.models.BrokerQuote
import com.sybemex.thalia.brokers.presentation.models.AmountValidation
import com.sybemex.thalia.brokers.presentation.models.BuyDraft
import com.sybemex.thalia.brokers.presentation.models.BuyStep
import com.sybemex.thalia.brokers.presentation.models.PaymentConfirmation
import com.sybemex.thalia.brokers.presentation.models.ReceivingAccount
import com.sybemex.thalia.brokers.presentation.models.SubmitState
import com.sybemex.thalia.brokers.presentation.models.VerificationLinkState
import com.sybemex.thalia.brokers.presentation.models.amountValidationFor
import com.sybemex.thalia.core.domain.AccountSummary

object BrokerBuyScreenContract {

    sealed interface UiState {
        data object Preparing : UiState

        data class NeedsVerification(
            val providerName: String,
            val hostedFlowAvailable: Boolean,
            val link: VerificationLinkState = VerificationLinkState.Idle,
        ) : UiState

        data object Unavailable : UiState

        data class Ready(
            val provider: Broker,
            val currencies: List<String>,
            val receivingAccount: ReceivingAccount,
            val steps: List<BuyStep>,
            val stepIndex: Int = 0,
            val draft: BuyDraft = BuyDraft(),
            val quote: BrokerQuote? = null,
            val submit: SubmitState = SubmitState.Idle,
            val paymentConfirmation: PaymentConfirmation = PaymentConfirmation.Idle,
        ) : UiState {
            /**
             * stepIndex must stay inside steps: with three steps, stepIndex 3 makes this throw,
             * while stepAfter only returns null.
             */
            val step: BuyStep get() = steps[stepIndex]
            val stepAfter: BuyStep? get() = steps.getOrNull(stepIndex + 1)
            val providerName: String get() = provider.displayName
            val capabilities: BrokerCapabilities get() = provider.capabilities
            val quoteIsFirm: Boolean get() = quote?.isFirmPrice == true

            val recurringOffered: Boolean get() = capabilities.supportsRecurringOrders
            /**
             * A recurring draft counts only when the provider supports recurring orders. With
             * draft.recurring true but supportsRecurringOrders false, this is false, so the Amount
             * step falls back to requiring a validated amount.
             */
            val recurring: Boolean get() = draft.recurring && recurringOffered

            val amountValidation: AmountValidation get() = amountValidationFor(quote)

            val submitting: Boolean get() = submit is SubmitState.InProgress

            /**
             * Only a Succeeded submit whose order is confirmable allows payment confirmation.
             * Because this when has no else branch, any new SubmitState variant must be handled
             * here.
             */
            val canConfirmPayment: Boolean
                get() = when (submit) {
                    is SubmitState.Succeeded -> submit.order.confirmable
                    SubmitState.Idle, SubmitState.InProgress, is SubmitState.Failed -> false
                }

            /**
             * Blocking the call-to-action while a submit is InProgress prevents a second order
             * from being placed during the first one.
             */
            val ctaEnabled: Boolean
                get() = canAdvance && !submitting

            val canAdvance: Boolean
                get() = when (step) {
                    // Recurring orders may advance without a validated amount
                    BuyStep.Amount ->
                        recurring || (draft.amount > 0.0 && amountValidation is AmountValidation.None)

                    BuyStep.BuyerIban -> draft.buyerIban.isNotBlank()
                    BuyStep.DeliveryAccount -> receivingAccount is ReceivingAccount.Eligible
                    // Payment and Success never advance here, so ctaEnabled is always false on
                    // those steps; leaving them depends on other events such as PaidTapped or
                    // DoneTapped.
                    BuyStep.Payment, BuyStep.Success -> false
                }
        }
    }

    sealed interface UiEvents {
        data object Entered : UiEvents
        data object BackTapped : UiEvents
        data object ContinueTapped : UiEvents
        data object DoneTapped : UiEvents
        data class CurrencyChanged(val value: String) : UiEvents
        data class AmountChanged(val value: String) : UiEvents
        data class RecurringChanged(val recurring: Boolean) : UiEvents
        data class DeliveryAccountSelected(val account: AccountSummary) : UiEvents
        data object AddArkadeAccountTapped : UiEvents
        data class BuyerIbanChanged(val value: String) : UiEvents
        data object VerifyTapped : UiEvents
        data object PaidTapped : UiEvents
    }

    sealed interface OneTimeEvents {
        data object PreCheckFlow : OneTimeEvents
        data object CreateArkadeAccount : OneTimeEvents
        data object FetchVerificationLink : OneTimeEvents
        data object RequestQuote : OneTimeEvents
        data object PlaceOrder : OneTimeEvents
        /**
         * Carries the order id and account code needed to confirm a payment after a successful
         * order.
         */
        data class ConfirmPayment(val orderId: String, val accountCode: String) : OneTimeEvents

        /**
         * Navigation requests are grouped under Destination, so they can be matched apart from
         * requests for work.
         */
        sealed interface Destination : OneTimeEvents {
            data object GoBack : Destination
            data object GoToSignIn : Destination
            data class OpenUrl(val url: String) : Destination
        }
    }
}
