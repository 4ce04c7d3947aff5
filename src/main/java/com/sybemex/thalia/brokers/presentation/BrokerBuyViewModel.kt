/*
 * Turns buy-screen events into state changes and side effects. Events queue in a channel, and one
 * coroutine passes them in order to reduceBrokerBuyUiEvent, which returns the next state and an
 * optional action. Navigation actions go to a one-time channel. Work actions launch coroutines
 * that call the session manager and repositories and fold their results into the latest state,
 * with a fallback reducer applied if the work throws. Quote requests are debounced, and each new
 * one cancels the one before.
 */
package com.sybemex.thalia.brokers.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.kermit.Severity

import com.sybemex.thalia.brokers.domain.BrokerAccountCreator
import com.sybemex.thalia.brokers.domain.BrokerOrderRepository
import com.sybemex.thalia.brokers.domain.BrokerTradeRepository
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.TradeSide
import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract.OneTimeEvents
import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract.UiEvents
import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract.UiState
import com.sybemex.thalia.brokers.presentation.models.SubmitFailure
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.fold
import com.sybemex.thalia.core.result.onFailure
import com.sybemex.thalia.core.result.runCatchingCancellable

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Drives the buy flow. Every input is an event, every transition goes through
 * [reduceBrokerBuyUiEvent]; failures are folded into the state.
 */
class BrokerBuyViewModel(
    private val brokerId: BrokerProvider,
    private val sessionManager: BrokerSessionManager,
    private val trades: BrokerTradeRepository,
    private val orders: BrokerOrderRepository,
    private val accounts: BrokerAccountCreator,
) : ViewModel() {

    private val logger = thaliaLogger("BrokerBuyViewModel")

    /**
     * Starts in Preparing; the UI reads it through uiState, and only this class writes it.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Preparing)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * With unlimited capacity, trySend in sendEvent does not drop events for lack of space; they
     * wait until the loop in init takes them.
     */
    private val events = Channel<UiEvents>(capacity = Channel.UNLIMITED)

    /**
     * Destinations are buffered the same way, so ones sent while nobody collects wait in the
     * channel.
     */
    private val _oneTimeEvents = Channel<OneTimeEvents.Destination>(capacity = Channel.UNLIMITED)
    val oneTimeEvents: Flow<OneTimeEvents.Destination> = _oneTimeEvents.receiveAsFlow()

    /**
     * Holds the pending quote request so the next RequestQuote can cancel it.
     */
    private var quoteJob: Job? = null

    init {
        viewModelScope.launch {
            // A single loop handles events one after another, so each reduction sees the state the
            // previous one left.
            for (event in events) handle(event)
        }
    }

    fun sendEvent(event: UiEvents) {
        events.trySend(event)
    }

    private fun handle(event: UiEvents) {
        // The new state is stored before the action starts, so side effects read the state this
        // event produced.
        val (next, action) = reduceBrokerBuyUiEvent(_uiState.value, event)
        _uiState.value = next
        when (action) {
            null -> Unit
            is OneTimeEvents.Destination -> _oneTimeEvents.trySend(action)
            // If the pre-check throws, the screen falls to Unavailable whatever state it was in.
            OneTimeEvents.PreCheckFlow -> execute(action, fallback = { UiState.Unavailable }) { preCheckFlow() }
            OneTimeEvents.RequestQuote -> scheduleQuote()
            OneTimeEvents.PlaceOrder -> execute(
                action,
                fallback = { if (it is UiState.Ready) reduceBuyOrderRejected(it, SubmitFailure.Unknown) else it },
            ) { placeOrder() }
            is OneTimeEvents.ConfirmPayment -> execute(
                action,
                fallback = { if (it is UiState.Ready) reduceBuyPaymentConfirmationFinished(it, false) else it },
            ) { confirmPayment(action) }
            OneTimeEvents.CreateArkadeAccount -> execute(
                action,
                fallback = { if (it is UiState.Ready) reduceBuyAccountCreationFailed(it) else it },
            ) { createArkadeAccount() }
            // Unlike the Ready-only fallbacks above, this one passes any state to the reducer with
            // false.
            OneTimeEvents.FetchVerificationLink -> execute(
                action,
                fallback = { reduceBuyVerificationLinkFetched(it, false) },
            ) { fetchVerificationLink() }
        }
    }

    /**
     * Runs a side effect as a catching coroutine: on failure the failure is logged under the
     * action's operation and the action folds its fallback into the state.
     */
    private fun execute(
        action: OneTimeEvents,
        fallback: (UiState) -> UiState,
        body: suspend () -> Unit,
    ) = viewModelScope.launch {
        runCatchingCancellable { body() }.onFailure { error ->
            logger.logFailure(error, action.operation)
            // The fallback is applied to the state current when the failure happens, not the state
            // when the action began.
            fold(fallback)
        }
    }

    private fun fold(reduce: (UiState) -> UiState) {
        // Applies reduce to the state as it is now, so a late result lands on whatever state later
        // events produced.
        _uiState.value = reduce(_uiState.value)
    }

    /** Folds a transition only when the screen is [UiState.Ready]; other states are left unchanged. */
    private fun foldIfReady(reduce: (UiState.Ready) -> UiState.Ready) =
        fold { state -> if (state is UiState.Ready) reduce(state) else state }

    private suspend fun preCheckFlow() {
        val preCheck = preCheckBuyFlow(sessionManager, brokerId)
        if (preCheck is BuyFlowPreCheck.NeedsSignIn) {
            // Sign-in navigation is queued before the fold, and the reducer still receives the
            // NeedsSignIn result.
            _oneTimeEvents.trySend(OneTimeEvents.Destination.GoToSignIn)
        }
        fold { reduceBuyFlowPreChecked(it, preCheck) }
    }

    /**
     * Debounced preview quote: each input bump cancels the in-flight request and starts a fresh
     * one after [QUOTE_DEBOUNCE_MILLIS].
     */
    private fun scheduleQuote() {
        // Cancelling the earlier job also aborts its delay, so typing 1, 10, 100 within the
        // debounce window sends one quote, for 100.
        quoteJob?.cancel()
        quoteJob = execute(action = OneTimeEvents.RequestQuote, fallback = { it }) {
            delay(QUOTE_DEBOUNCE_MILLIS)
            // Read after the delay, so the quote uses the draft as it stands once input settles.
            val readyState = _uiState.value
            if (readyState !is UiState.Ready) return@execute
            val amount = readyState.draft.amount
            val currency = readyState.draft.currency
            // Recurring buys, a non-positive amount such as 0.0, or an empty currency clear any
            // shown quote without calling the repository.
            if (readyState.recurring || amount <= 0.0 || currency.isEmpty()) {
                foldIfReady { it.copy(quote = null) }
                return@execute
            }
            // A quote failure is only logged as a warning and leaves the quote empty.
            val quote = trades.quoteBuy(brokerId, amount, currency).fold(
                onSuccess = { it },
                onFailure = { error ->
                    logger.logFailure(error, OneTimeEvents.RequestQuote.operation, Severity.Warn)
                    null
                },
            )
            // Passes the amount and currency this quote was requested for, which may differ from
            // the draft if it changed during the request.
            foldIfReady { reduceBuyQuoteReceived(it, quote, amount, currency) }
        }
    }

    private suspend fun placeOrder() {
        // Does nothing unless the screen is Ready; the order draft is built from the buy draft and
        // the capabilities.
        val readyState = _uiState.value as? UiState.Ready ?: return
        val result = orders.placeBuyOrder(brokerId, readyState.draft.toOrderDraft(readyState.capabilities))
        result.fold(
            onSuccess = { order -> foldIfReady { reduceBuyOrderPlaced(it, order) } },
            onFailure = { error ->
                logger.logFailure(error, OneTimeEvents.PlaceOrder.operation)
                val failure = submitFailureOf(error)
                if (failure == SubmitFailure.SessionExpired) {
                    // An expired session also sends the user to sign-in, and the order is still
                    // marked rejected below.
                    _oneTimeEvents.trySend(OneTimeEvents.Destination.GoToSignIn)
                }
                foldIfReady { reduceBuyOrderRejected(it, failure) }
            },
        )
    }

    private suspend fun confirmPayment(command: OneTimeEvents.ConfirmPayment) {
        val result = orders.confirmOrder(brokerId, command.orderId, TradeSide.Buy, command.accountCode)
        // A failed confirmation is only logged as a warning; the state still records the outcome.
        result.onFailure { error ->
            logger.logFailure(error, command.operation, Severity.Warn)
        }
        val succeeded = result.fold(onSuccess = { true }, onFailure = { false })
        foldIfReady { reduceBuyPaymentConfirmationFinished(it, succeeded) }
    }

    private suspend fun createArkadeAccount() {
        val readyState = _uiState.value as? UiState.Ready
        // Short-circuits: when the state is not Ready, no account is requested and created is
        // false.
        val created = readyState != null && accounts.createFor(readyState.capabilities)
        if (created) {
            // After a successful creation the pre-check runs again, re-evaluating the flow.
            preCheckFlow()
        } else {
            foldIfReady { reduceBuyAccountCreationFailed(it) }
        }
    }

    private suspend fun fetchVerificationLink() {
        val url = sessionManager.verificationLink(brokerId)
        // The state records whether a link came back before the URL is sent to be opened; a null
        // link only changes the state.
        fold { reduceBuyVerificationLinkFetched(it, url != null) }
        url?.let { _oneTimeEvents.trySend(OneTimeEvents.Destination.OpenUrl(it)) }
    }

    private companion object {
        /** Delay before a quote request, so quick input changes coalesce into one request. */
        const val QUOTE_DEBOUNCE_MILLIS = 350L
    }
}

/**
 * Log label for an action: its simple class name, e.g. "PlaceOrder", or empty when Kotlin reports
 * no simple name.
 */
private val BrokerBuyScreenContract.OneTimeEvents.operation: String
    get() = this::class.simpleName.orEmpty()

/**
 * Applies reduce only to Ready and returns every other state as it is.
 */
private inline fun BrokerBuyScreenContract.UiState.mapIfReady(
    reduce: BrokerBuyScreenContract.UiState.Ready.() -> BrokerBuyScreenContract.UiState.Ready,
): BrokerBuyScreenContract.UiState = when (this) {
    is BrokerBuyScreenContract.UiState.Ready -> reduce()
    BrokerBuyScreenContract.UiState.Preparing,
    is BrokerBuyScreenContract.UiState.NeedsVerification,
    BrokerBuyScreenContract.UiState.Unavailable,
    -> this
}
