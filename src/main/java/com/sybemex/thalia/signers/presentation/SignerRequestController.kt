/*
 * Turns signer-needed notifications into a StateFlow of pending signer requests and reports the
 * user's answer back through the sign coordinator. observe runs two loops side by side. One maps
 * each signerNeeded notification to an AirGapped or Hardware state. The other queries device
 * status only while the state is Hardware, re-querying on every signerStatusChanged notification.
 * onSignerReady and onDismissed reset the state to None before publishing, which also ends the
 * polling loop.
 */
package com.sybemex.thalia.signers.presentation

import co.touchlab.kermit.Severity
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.data.SignCoordinator
import com.sybemex.thalia.protobuf.Notification
import com.sybemex.thalia.protobuf.SignerNeeded
import com.sybemex.thalia.protobuf.SignerStatusRequest
import com.sybemex.thalia.signers.domain.DevicePairingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/** Drives the pending-signer-request state from notifications. */
class SignerRequestController(
    private val events: SharedFlow<Notification>,
    private val client: DevicePairingClient,
    private val signCoordinator: SignCoordinator,
    private val applicationScope: CoroutineScope,
) {
    private val logger = thaliaLogger("SignerRequestController")
    private val _state = MutableStateFlow<SignerRequestState>(SignerRequestState.None)
    val state: StateFlow<SignerRequestState> = _state.asStateFlow()

    /** Suspends; maintains state until the coroutine is cancelled. */
    suspend fun observe() {
        coroutineScope {
            launch { observeRequests() }
            launch { observeConnectedDevices() }
        }
    }

    /**
     * The publish call runs on applicationScope, so it is not tied to the caller's coroutine.
     */
    fun onSignerReady(rootFingerprintHex: String) {
        publishThenClear {
            signCoordinator.publishSignerReady(rootFingerprintHex)
        }
    }

    fun onDismissed() {
        publishThenClear {
            signCoordinator.publishSignerCancelled()
        }
    }

    private fun publishThenClear(publish: suspend () -> Unit) {
        // Clearing first ends any Hardware polling in observeConnectedDevices and drops the
        // request even if the later publish fails.
        _state.value = SignerRequestState.None
        applicationScope.launch { publish() }
    }

    internal suspend fun observeRequests() {
        events.mapNotNull { it.signerNeeded }.collect { onSignerNeeded(it) }
    }

    private fun onSignerNeeded(request: SignerNeeded) {
        // A request with no candidate fingerprints is ignored, leaving the current state
        // unchanged.
        if (request.candidateFingerprints.isEmpty()) return
        // A non-empty PSBT marks an air-gapped request; a zero-length one means a hardware signer
        // is expected.
        if (request.psbt.size > 0) {
            _state.value = SignerRequestState.AirGapped(request)
        } else {
            // When a second hardware request replaces the first, the known device set is kept.
            // Polling is not restarted here, because distinctUntilChanged sees Hardware to
            // Hardware as no change.
            val connected = when (val current = _state.value) {
                is SignerRequestState.Hardware -> current.connectedFingerprints
                SignerRequestState.None, is SignerRequestState.AirGapped -> emptySet()
            }
            _state.value = SignerRequestState.Hardware(request, connected)
        }
    }

    /**
     * Maintains the connected fingerprints only while the state is [SignerRequestState.Hardware].
     * Polling starts when a hardware request lands and is cancelled as soon as the state
     * changes away from it, so `SignerStatus` is only queried while a request is waiting.
     */
    internal suspend fun observeConnectedDevices() {
        state
            .map { it is SignerRequestState.Hardware }
            .distinctUntilChanged()
            .collectLatest { outstanding ->
                if (!outstanding) return@collectLatest
                // Queries once up front, so devices that are already connected appear without
                // waiting for a status-change notification.
                refreshConnected()
                events.mapNotNull { it.signerStatusChanged }.collect {
                    refreshConnected()
                }
            }
    }

    internal suspend fun refreshConnected() {
        // On failure the error is only logged at Warn level, and the state keeps its previous
        // fingerprint set.
        when (val result = runCatchingCancellable { client.signerStatus(SignerStatusRequest()) }) {
            is ThaliaResult.Success ->
                applyConnected(result.value.devices.map {
                    // Fingerprints are lowercased and blanks are dropped, so "ABCD" and "abcd"
                    // collapse to the single entry "abcd".
                    it.rootFingerprint.lowercase()
                }.filter { it.isNotEmpty() }.toSet())

            is ThaliaResult.Failure ->
                logger.logFailure(result.error, "signerStatus", Severity.Warn)
        }
    }

    private fun applyConnected(fingerprints: Set<String>) {
        when (val current = _state.value) {
            is SignerRequestState.Hardware ->
                _state.value = current.copy(connectedFingerprints = fingerprints)
            SignerRequestState.None, is SignerRequestState.AirGapped -> { /* state cleared while we were awaiting; the polling loop is being torn down */ }
        }
    }
}
