package com.sybemex.thalia.signers.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.data.SignCoordinator
import com.sybemex.thalia.signers.domain.MessageSigningRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * State machine for the sign-message screen.
 *
 * @property accountCode The account to sign with.
 * @property signing The signing capability from the domain layer.
 * @property signCoordinator Shared coordinator that waits for a signer or a cancellation.
 */
class SignMessageViewModel(
    private val accountCode: String,
    private val signing: MessageSigningRepository,
    private val signCoordinator: SignCoordinator,
) : ViewModel() {
    private val logger = thaliaLogger("SignMessageViewModel")

    private val _state = MutableStateFlow<SignMessageState>(SignMessageState.Idle)
    val state: StateFlow<SignMessageState> = _state.asStateFlow()

    /**
     * Sign [message] with the key at [address], reporting the signature through [state].
     *
     * The address is trimmed; the message is submitted exactly as typed.
     */
    fun sign(address: String, message: String) {
        // Ignore taps while a signature is in flight; otherwise a second loop would run alongside
        // the first.
        if (_state.value is SignMessageState.Signing) return

        val trimmedAddress = address.trim()
        if (trimmedAddress.isEmpty()) {
            _state.value = SignMessageState.Failed(SignMessageError.AddressEmpty)
            return
        }
        // Only an empty message is rejected; whitespace-only text is signed as typed.
        if (message.isEmpty()) {
            _state.value = SignMessageState.Failed(SignMessageError.MessageEmpty)
            return
        }

        // Set before launching so the guard above already blocks a repeat call.
        _state.value = SignMessageState.Signing
        viewModelScope.launch {
            runSignLoop(trimmedAddress, message)
        }
    }

    /** Reset to `Idle` so the user can sign another message. */
    fun reset() {
        _state.value = SignMessageState.Idle
    }

    /**
     * Drive the sign round-trips, resuming whenever a signer is plugged in and ending on a
     * signature, a failure or a cancellation.
     */
    private suspend fun runSignLoop(address: String, message: String) {
        // First attempt; every retry reuses the same account, address and message.
        var result = signing.sign(accountCode, address, message)
        while (true) {
            val state = when (result) {
                is ThaliaResult.Success -> SignMessageState.Signed(result.value)
                is ThaliaResult.Failure -> result.error.toSignMessageState()
            }
            when (state) {
                SignMessageState.Signing -> {
                    // False means cancelled, so leave the loop and report Cancelled. True means a
                    // signer arrived, so retry.
                    if (!signCoordinator.awaitSignerOrCancel()) break
                    result = signing.sign(accountCode, address, message)
                }
                else -> {
                    // A signature or a failure is terminal.
                    _state.value = state
                    // Return, not break, so the Cancelled write after the loop is skipped.
                    return
                }
            }
        }
        // The coordinator reported a cancellation instead of a signer.
        _state.value = SignMessageState.Failed(SignMessageError.Cancelled)
    }

    /**
     * The loop reads Signing as a cue to wait for a signer. Every other error is logged and
     * becomes SignFailed.
     */
    private fun ThaliaError.toSignMessageState(): SignMessageState = when (this) {
        // A signer has to be attached first; stay in Signing so the loop waits for it.
        is ThaliaError.SignerNeeded -> SignMessageState.Signing
        else -> {
            logger.logFailure(this)
            SignMessageState.Failed(SignMessageError.SignFailed)
        }
    }
}
