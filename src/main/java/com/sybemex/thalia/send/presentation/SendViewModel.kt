/*
 * Runs one on-chain send per call for a fixed account and publishes its progress as a StateFlow of
 * SendingState. send accepts a request only from Idle, Done or Failed, then calls
 * PaymentRepository.sendOnchain inside viewModelScope. A failure mapped to WaitingForSigner
 * suspends on SignCoordinator.awaitSignerOrCancel. If that returns true, the same request is
 * repeated under AwaitingDeviceConfirmation; if false, the state returns to Idle. Other errors
 * become Failed with a SendError and are logged, and acknowledgeTerminal lets the UI clear a
 * result back to Idle.
 */
package com.sybemex.thalia.send.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.data.SignCoordinator
import com.sybemex.thalia.payments.domain.PaymentRepository
import com.sybemex.thalia.payments.domain.models.FeeTarget
import com.sybemex.thalia.payments.domain.models.Utxo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Drives a single on-chain send. An attempt that fails with [ThaliaError.SignerNeeded] surfaces as
 * [SendingState.WaitingForSigner]; the VM then awaits the [SignCoordinator] and, once the signer
 * is available, retries the send.
 */
class SendViewModel(
    private val accountCode: String,
    private val payments: PaymentRepository,
    private val signCoordinator: SignCoordinator,
) : ViewModel() {
    private val logger: Logger = thaliaLogger("SendViewModel")
    private val _state = MutableStateFlow<SendingState>(SendingState.Idle)
    val state: StateFlow<SendingState> = _state.asStateFlow()

    /** Ignored while a send is already in progress. */
    fun send(
        recipientAddress: String,
        amountSats: Long,
        sendAll: Boolean,
        feeTarget: FeeTarget,
        customFeeSatVbyte: String,
        selectedUtxos: List<Utxo>,
        note: String = "",
    ) {
        // Sending, WaitingForSigner and AwaitingDeviceConfirmation count as busy, so a call made
        // during any of them returns without launching.
        val terminal =
            _state.value is SendingState.Idle ||
                _state.value is SendingState.Done ||
                _state.value is SendingState.Failed
        if (!terminal) return

        viewModelScope.launch {
            _state.value = SendingState.Sending
            // The first attempt; the loop reuses this variable so one mapping handles both first
            // and retried results.
            var result =
                payments.sendOnchain(
                    accountCode = accountCode,
                    recipientAddress = recipientAddress,
                    amountSats = amountSats,
                    sendAll = sendAll,
                    feeTarget = feeTarget,
                    customFeeSatVbyte = customFeeSatVbyte,
                    selectedUtxos = selectedUtxos,
                    note = note,
                )

            while (true) {
                _state.value =
                    when (result) {
                        is ThaliaResult.Success -> SendingState.Done(txId = result.value.txId)
                        is ThaliaResult.Failure -> result.error.toSendingState()
                    }

                // Only the SignerNeeded mapping yields WaitingForSigner, so Done and every Failed
                // leave the loop with their state already published.
                if (_state.value != SendingState.WaitingForSigner) break
                // Suspends until the coordinator reports; false means the wait was cancelled, so
                // the send ends quietly at Idle rather than Failed.
                if (!signCoordinator.awaitSignerOrCancel()) {
                    _state.value = SendingState.Idle
                    return@launch
                }
                _state.value = SendingState.AwaitingDeviceConfirmation
                // The retry repeats the original arguments unchanged; if it fails with
                // SignerNeeded again, the loop waits once more, with no limit on rounds.
                result =
                    payments.sendOnchain(
                        accountCode = accountCode,
                        recipientAddress = recipientAddress,
                        amountSats = amountSats,
                        sendAll = sendAll,
                        feeTarget = feeTarget,
                        customFeeSatVbyte = customFeeSatVbyte,
                        selectedUtxos = selectedUtxos,
                        note = note,
                    )
            }
        }
    }

    /** Resets the state back to Idle. */
    fun acknowledgeTerminal() {
        _state.value = SendingState.Idle
    }

    /**
     * SignerNeeded is the only branch not logged, since it leads to waiting rather than a final
     * failure; any error type not listed becomes Unexpected.
     */
    private fun ThaliaError.toSendingState(): SendingState =
        when (this) {
            is ThaliaError.SignerNeeded -> SendingState.WaitingForSigner
            is ThaliaError.HardwareDisconnected -> {
                logger.logFailure(this)
                SendingState.Failed(SendError.SignerDisconnected)
            }
            is ThaliaError.Validation -> {
                logger.logFailure(this)
                SendingState.Failed(SendError.InvalidRequest)
            }
            is ThaliaError.Precondition -> {
                logger.logFailure(this)
                SendingState.Failed(SendError.CannotComplete)
            }
            is ThaliaError.Transient -> {
                logger.logFailure(this)
                SendingState.Failed(SendError.TemporarilyUnavailable)
            }
            else -> {
                logger.logFailure(this)
                SendingState.Failed(SendError.Unexpected)
            }
        }
}
