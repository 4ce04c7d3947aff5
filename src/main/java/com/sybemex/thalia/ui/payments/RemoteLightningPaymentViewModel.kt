/*
 * Holds the state of one remote Lightning payment screen and feeds user events through a channel
 * that a single coroutine in viewModelScope drains in order. Amount and error events edit the
 * state directly. A pay tap moves the phase from Confirm to Paying, then to Done with the
 * preimage, or back to Confirm with the error flag set. Events run one at a time, so a second tap
 * is handled only after the first payment call returns.
 */
package com.sybemex.thalia.ui.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.payments.domain.PaymentRepository
import com.sybemex.thalia.ui.payments.RemoteLightningPaymentContract.Events
import com.sybemex.thalia.ui.payments.RemoteLightningPaymentContract.UiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for paying a remote Lightning invoice from a given account.
 */
class RemoteLightningPaymentViewModel(
    private val accountId: String,
    accountName: String,
    invoice: String,
    amountMsat: Long,
    private val payments: PaymentRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        RemoteLightningPaymentContract.UiState(
            accountName = accountName,
            invoice = invoice,
            amountMsat = amountMsat,
        ),
    )
    val uiState: StateFlow<RemoteLightningPaymentContract.UiState> = _uiState.asStateFlow()

    /**
     * Unlimited capacity keeps trySend from failing for lack of space, so events sent while a
     * payment call suspends the collector are queued, not dropped.
     */
    private val eventQueue = Channel<Events.UiEvents>(Channel.UNLIMITED)

    init {
        viewModelScope.launch {
            // collect runs each handleEvent to completion before taking the next event, so state
            // updates from different events never interleave.
            eventQueue.receiveAsFlow().collect { event -> handleEvent(event) }
        }
    }

    fun sendEvent(event: Events.UiEvents) {
        eventQueue.trySend(event)
    }

    private suspend fun handleEvent(event: Events.UiEvents) {
        when (event) {
            is Events.UiEvents.AmountChanged -> _uiState.update {
                it.copy(amountInput = event.input)
            }
            is Events.UiEvents.PayTapped -> onPay()
            is Events.UiEvents.ErrorDismissed -> _uiState.update { it.copy(error = false) }
        }
    }

    private suspend fun onPay() {
        val state = _uiState.value
        // A tap while Paying or Done, or when isPayable is false, is ignored.
        if (state.phase != UiState.Phase.Confirm || !state.isPayable) return

        // The invoice and amount come from the snapshot read above, not from this updated state.
        _uiState.update { it.copy(phase = UiState.Phase.Paying, error = false) }
        when (val result = payments.sendLightning(accountId, state.invoice, state.payAmount.declaredMsat)) {
            is ThaliaResult.Success -> _uiState.update {
                it.copy(phase = UiState.Phase.Done, preimage = result.value.preimage, error = false)
            }
            is ThaliaResult.Failure -> {
                // Returning to Confirm lets the user retry, and error stays true until
                // ErrorDismissed or the next pay attempt.
                _uiState.update { it.copy(phase = UiState.Phase.Confirm, error = true) }
            }
        }
    }
}
