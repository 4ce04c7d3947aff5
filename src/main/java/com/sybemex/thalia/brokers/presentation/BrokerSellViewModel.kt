package com.sybemex.thalia.brokers.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity

import com.sybemex.thalia.brokers.domain.BrokerOrderRepository
import com.sybemex.thalia.brokers.domain.BrokerTradeRepository
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.TradeSide
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract.OneTimeEvents
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract.UiEvents
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract.UiState
import com.sybemex.thalia.brokers.presentation.models.DualAmount
import com.sybemex.thalia.brokers.presentation.models.fieldGroup
import com.sybemex.thalia.brokers.presentation.models.SubmitFailure
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Drives [BrokerSellScreenContract]: events are reduced in order into [uiState], and the actions
 * the reducer asks for run as effects that fold their results back into the state via [fold].
 * Failures of those effects are confined to [execute].
 */
public class BrokerSellViewModel(
    private val brokerId: BrokerProvider,
    private val sessionManager: BrokerSessionManager,
    private val trades: BrokerTradeRepository,
    private val orders: BrokerOrderRepository,
) : ViewModel() {

    private val logger: Logger = thaliaLogger("BrokerSellViewModel")

    private val _uiState = MutableStateFlow<UiState>(UiState.Preparing)
    public val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Unlimited capacity means trySend never fails for lack of room, so sendEvent never drops an
     * event while the channel is open.
     */
    private val events = Channel<UiEvents>(Channel.UNLIMITED)
    private val _oneTimeEvents = Channel<OneTimeEvents.Destination>(Channel.UNLIMITED)

    /** The sell flow's navigation effects. */
    public val oneTimeEvents: Flow<OneTimeEvents.Destination> = _oneTimeEvents.receiveAsFlow()

    /** The currently-scheduled quote, cancelled when a newer one is scheduled. */
    private var quoteJob: Job? = null

    init {
        // Events are handled one at a time, in the order they were sent.
        viewModelScope.launch {
            // handle does not suspend, and effects are launched separately. So reduction is
            // strictly ordered, but effects from different events can overlap and finish in any
            // order.
            for (event in events) {
                handle(event)
            }
        }
    }

    /** Queue [event]; handled in order, off the caller's thread. */
    public fun sendEvent(event: UiEvents) {
        // The trySend result is ignored. With unlimited capacity it fails only once the channel is
        // closed.
        events.trySend(event)
    }

    /** Reduce [event] against the current state, then run whatever action the reducer asked for. */
    private fun handle(event: UiEvents) {
        // The reducer sees the state as left by the previous event and any effect folds that have
        // landed since.
        val (next, actionToExecute) = reduceBrokerSellUiEvent(_uiState.value, event)
        // The new state is published before the action starts, so effects read the state this
        // event produced.
        _uiState.value = next
        when (val action = actionToExecute) {
            null -> Unit
            is OneTimeEvents.Destination -> _oneTimeEvents.trySend(action)
            // Quotes go through scheduleQuote rather than execute directly, so an earlier request
            // can be cancelled.
            OneTimeEvents.RequestQuote -> scheduleQuote()
            OneTimeEvents.PreCheckFlow ->
                execute(action, onThrow = { UiState.Unavailable }, ::preCheckFlow)
            OneTimeEvents.Validate ->
                // A throw finishes the validation with no verdict.
                execute(
                    action,
                    onThrow = {
                        when (it) {
                            is UiState.Ready -> reduceSellValidationFinished(it, null)
                            // Non-Ready states have no validation in flight to finish, so they are
                            // kept.
                            UiState.Preparing,
                            UiState.Unavailable,
                            is UiState.NoEligibleAccount,
                            is UiState.NeedsVerification,
                            -> it
                        }
                    },
                    ::validate,
                )
            OneTimeEvents.PlaceOrder ->
                // A throw is treated as a rejection for an unknown reason.
                execute(
                    action,
                    onThrow = {
                        when (it) {
                            is UiState.Ready ->
                                reduceSellOrderRejected(it, SubmitFailure.Unknown)
                            UiState.Preparing,
                            UiState.Unavailable,
                            is UiState.NoEligibleAccount,
                            is UiState.NeedsVerification,
                            -> it
                        }
                    },
                    ::placeOrder,
                )
            is OneTimeEvents.ConfirmPayment ->
                execute(
                    action,
                    onThrow = {
                        when (it) {
                            is UiState.Ready ->
                                reduceSellPaymentConfirmationFinished(it, false)
                            UiState.Preparing,
                            UiState.Unavailable,
                            is UiState.NoEligibleAccount,
                            is UiState.NeedsVerification,
                            -> it
                        }
                    },
                ) { confirmPayment(action) }
            OneTimeEvents.FetchVerificationLink ->
                // A throw is treated as no link being available.
                execute(
                    action,
                    onThrow = { reduceSellVerificationLinkFetched(it, false) },
                    ::fetchVerificationLink,
                )
        }
    }

    /** Replace the state with [reduce] applied to it. */
    private fun fold(reduce: UiState.() -> UiState) {
        // This is a plain read followed by a write. It is called only from coroutines launched in
        // viewModelScope.
        _uiState.value = _uiState.value.reduce()
    }

    /** [fold] applied only when the state is [UiState.Ready]; other states are kept as they are. */
    private fun foldIfReady(reduce: UiState.Ready.() -> UiState.Ready) = fold {
        when (this) {
            is UiState.Ready -> reduce()
            is UiState.NoEligibleAccount,
            is UiState.NeedsVerification,
            UiState.Preparing,
            UiState.Unavailable,
            -> this
        }
    }

    /**
     * Launch [body] in viewModelScope; if it fails, log the failure and fold the state with
     * [onThrow]. Returns the [Job] so [scheduleQuote] can cancel an in-flight quote before
     * scheduling a new one.
     */
    private fun execute(
        event: OneTimeEvents,
        onThrow: (UiState) -> UiState,
        body: suspend () -> Unit,
    ): Job = viewModelScope.launch {
        when (val result = runCatchingCancellable(body)) {
            is ThaliaResult.Success -> Unit
            is ThaliaResult.Failure -> {
                // The failure is logged under the action's operation name before the fallback
                // state is applied.
                logger.logFailure(result.error, event.operation)
                fold(onThrow)
            }
        }
    }

    /**
     * Resolve the provider's [SellFlowPreCheck] and hand it to [reduceSellFlowPreChecked]. Only
     * [SellFlowPreCheck.NeedsSignIn] emits an effect, routing the user to sign-in.
     */
    private suspend fun preCheckFlow() {
        val preCheck = preCheckSellFlow(sessionManager, brokerId)
        // Sign-in navigation is sent before the pre-check is folded into the state.
        if (preCheck is SellFlowPreCheck.NeedsSignIn) {
            _oneTimeEvents.trySend(OneTimeEvents.Destination.GoToSignIn)
        }
        fold { reduceSellFlowPreChecked(this, preCheck) }
    }

    /**
     * Schedule a debounced quote: cancel any in-flight quote, wait, then quote the draft's amount
     * if the state is still [UiState.Ready] and the draft has a positive amount and a currency;
     * otherwise clear the quote. The result lands via [reduceSellQuoteReceived].
     */
    private fun scheduleQuote() {
        // Each new request cancels the previous one. Typing 10 and then 100 within 350 ms requests
        // one quote, for 100.
        quoteJob?.cancel()
        // A thrown quote failure leaves the state unchanged and is only logged. Repository
        // failures instead fold a null quote.
        quoteJob = execute(OneTimeEvents.RequestQuote, onThrow = { it }) {
            delay(QUOTE_DEBOUNCE_MILLIS)
            // Read after the debounce, not when scheduled, so the quote uses the latest draft. If
            // the state has left Ready by then, nothing is requested and the state is left as it
            // is.
            var ready = _uiState.value as? UiState.Ready ?: return@execute
            // An amount typed in fiat before any rate is known is converted at the rate a quote for
            // one bitcoin gives, and the bitcoin amount it comes to is quoted.
            if (ready.draft.amount <= 0.0 && ready.quote == null && ready.amountEntry.editing == DualAmount.Side.Fiat) {
                val rate = (trades.quoteSell(brokerId, 1.0, ready.draft.currency) as? ThaliaResult.Success)?.value?.rate
                foldIfReady { updateAmountEntry { withRate(rate) } }
                ready = _uiState.value as? UiState.Ready ?: return@execute
            }
            val quotedAmount = ready.draft.amount
            val quotedCurrency = ready.draft.currency
            // Zero, negative or currency-less drafts clear any previous quote without calling the
            // repository.
            if (quotedAmount <= 0.0 || quotedCurrency.isEmpty()) {
                foldIfReady { copy(quote = null) }
                return@execute
            }
            val quote = when (val result = trades.quoteSell(brokerId, quotedAmount, quotedCurrency)) {
                is ThaliaResult.Success -> result.value
                is ThaliaResult.Failure -> {
                    logger.logFailure(result.error, OneTimeEvents.RequestQuote.operation, Severity.Warn)
                    null
                }
            }
            // Amount and currency are captured before the repository call suspends. Passing them
            // lets the reducer match the quote against the draft it was asked for, even if the
            // user edited the draft meanwhile.
            foldIfReady { reduceSellQuoteReceived(this, quote, quotedAmount, quotedCurrency) }
        }
    }

    /** Re-validate the current step's fields and hand the verdict to the reducer. */
    private suspend fun validate() {
        // If the state is no longer Ready when the effect runs, validation ends with no fold at
        // all.
        val ready = _uiState.value as? UiState.Ready ?: return
        val fieldGroup = ready.step.fieldGroup
        // A step without a field group finishes the validation with no verdict.
        val validation =
            if (fieldGroup != null) {
                when (
                    val result = trades.validateSellOrderFields(
                        brokerId,
                        fieldGroup,
                        ready.draft.toOrderDraft(ready.capabilities),
                    )
                ) {
                    is ThaliaResult.Success -> result.value
                    is ThaliaResult.Failure -> {
                        logger.logFailure(result.error, OneTimeEvents.Validate.operation, Severity.Warn)
                        null
                    }
                }
            } else {
                null
            }
        // foldIfReady keeps a validation that outlives the Ready state from overwriting whatever
        // replaced it.
        foldIfReady { reduceSellValidationFinished(this, validation) }
    }

    /**
     * Submit the order and hand the result to [reduceSellOrderPlaced]/[reduceSellOrderRejected].
     * An expired session also routes the user to sign-in.
     */
    private suspend fun placeOrder() {
        // No order is placed unless the state is still Ready when the effect runs.
        val ready = _uiState.value as? UiState.Ready ?: return
        val orderDraft = ready.draft.toOrderDraft(ready.capabilities)
        when (val result = orders.placeSellOrder(brokerId, orderDraft)) {
            is ThaliaResult.Success -> {
                val order = result.value
                foldIfReady { reduceSellOrderPlaced(this, order) }
            }
            is ThaliaResult.Failure -> {
                val error = result.error
                logger.logFailure(error, OneTimeEvents.PlaceOrder.operation)
                // The rejection is folded first. The sign-in navigation follows only for an
                // expired session.
                val reason = submitFailureOf(error)
                foldIfReady { reduceSellOrderRejected(this, reason) }
                if (reason == SubmitFailure.SessionExpired) {
                    _oneTimeEvents.trySend(OneTimeEvents.Destination.GoToSignIn)
                }
            }
        }
    }

    /** Confirm the sell order's payment and hand whether it succeeded to [reduceSellPaymentConfirmationFinished]. */
    private suspend fun confirmPayment(event: OneTimeEvents.ConfirmPayment) {
        val result = orders.confirmOrder(brokerId, event.orderId, TradeSide.Sell, event.accountCode)
        if (result is ThaliaResult.Failure) {
            logger.logFailure(result.error, event.operation, Severity.Warn)
        }
        // Any non-Success result counts as a failed confirmation.
        val succeeded = result is ThaliaResult.Success
        foldIfReady {
            reduceSellPaymentConfirmationFinished(this, succeeded)
        }
    }

    /**
     * Resolve the account's verification link and hand whether one was available to
     * [reduceSellVerificationLinkFetched]. Opens the link only if it came back.
     */
    private suspend fun fetchVerificationLink() {
        val link = sessionManager.verificationLink(brokerId)
        // This uses fold rather than foldIfReady, so the reducer is applied whatever the current
        // state is. The onThrow path for this action does the same.
        fold { reduceSellVerificationLinkFetched(this, link != null) }
        if (link != null) {
            _oneTimeEvents.trySend(OneTimeEvents.Destination.OpenUrl(link))
        }
    }

    private companion object {
        /** Debounce on the withdrawal amount before a quote is requested. */
        const val QUOTE_DEBOUNCE_MILLIS: Long = 350
    }
}

/**
 * The event's simple class name, or an empty string when it has none.
 */
private val BrokerSellScreenContract.OneTimeEvents.operation: String
    get() = this::class.simpleName.orEmpty()

/**
 * Maps [this] through [reduce] **only when this is [UiState.Ready]**; any other state is returned
 * unchanged, so a `Ready`-reducing result never writes into a state that is no longer there.
 */
private fun UiState.mapIfReady(
    reduce: (UiState.Ready) -> UiState.Ready
): UiState = when (this) {
    is UiState.Ready -> reduce(this)
    else -> this
}
