/*
 * Holds the state of one on-chain send preview built from fixed constructor values. Construction
 * launches a fetch in viewModelScope, and its result replaces status, which starts as Loading. A
 * repository failure also queues a PreviewFailed one-time event. retry starts a new fetch only
 * when status is not Loading, so retry never starts a second fetch while one is running.
 */
package com.sybemex.thalia.send.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.payments.domain.PaymentRepository
import com.sybemex.thalia.payments.domain.models.FeeTarget
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Exposes the "Confirm to Send" preview the confirmation screen renders, produced by
 * [PaymentRepository.previewOnchain].
 */
class SendPreviewViewModel(
    private val accountCode: String,
    private val recipientAddress: String,
    private val amountSats: Long,
    private val sendAll: Boolean,
    private val feeTarget: FeeTarget,
    private val customFeeSatVbyte: String,
    private val selection: UtxoSelection,
    private val payments: PaymentRepository,
) : ViewModel() {
    /**
     * Starts as Loading because init launches the first fetch at once; retry reads Loading as
     * meaning a fetch is still running.
     */
    private val _status = MutableStateFlow<PreviewStatus>(PreviewStatus.Loading)
    val status: StateFlow<PreviewStatus> = _status.asStateFlow()

    /**
     * The unlimited buffer lets trySend in runPreview queue an event even while no collector is
     * attached, and receiveAsFlow hands each event to one collector.
     */
    private val _oneTimeEvents = Channel<SendConfirmationScreenContract.Events.OneTimeEvents>(Channel.UNLIMITED)
    val oneTimeEvents: Flow<SendConfirmationScreenContract.Events.OneTimeEvents> = _oneTimeEvents.receiveAsFlow()

    init {
        load()
    }

    /** Re-run the preview after a failure. Ignored while a fetch is already in flight. */
    fun retry() {
        if (_status.value is PreviewStatus.Loading) return
        // Set before load so that a second retry arriving before the coroutine finishes sees
        // Loading and returns.
        _status.value = PreviewStatus.Loading
        load()
    }

    private fun load() {
        // Tied to the ViewModel's lifetime; if the scope is cancelled before runPreview returns,
        // status stays Loading.
        viewModelScope.launch {
            _status.value = runPreview()
        }
    }

    /**
     * Only the Valid branch calls the repository, passing its outpoints along with the constructor
     * values unchanged.
     */
    private suspend fun runPreview(): PreviewStatus =
        when (val s = selection) {
            // A corrupted selection is never previewed; the status becomes Failed.
            UtxoSelection.Corrupted -> PreviewStatus.Failed
            is UtxoSelection.Valid ->
                when (
                    val res =
                        payments.previewOnchain(
                            accountCode = accountCode,
                            recipientAddress = recipientAddress,
                            amountSats = amountSats,
                            sendAll = sendAll,
                            feeTarget = feeTarget,
                            customFeeSatVbyte = customFeeSatVbyte,
                            selectedUtxos = s.outpoints,
                        )
                ) {
                    is ThaliaResult.Success -> PreviewStatus.Ready(res.value)
                    is ThaliaResult.Failure -> {
                        res.error
                        // Sent before Failed is returned and written to status, so a collector can
                        // receive the event before status changes.
                        _oneTimeEvents.trySend(SendConfirmationScreenContract.Events.OneTimeEvents.PreviewFailed)
                        PreviewStatus.Failed
                    }
                }
        }
}
