/*
 * Runs a two-step email-code sign-in for one broker. UI events go into an unlimited channel, and a
 * single coroutine in viewModelScope handles them one at a time, so state updates and repository
 * calls never overlap. A code request stores the returned challenge and moves the screen to the
 * Code step. A code submission passes that challenge and the trimmed code to the repository, and
 * success is reported once through a separate one-time event channel. Failures are logged and
 * shown through the emailFailed or codeFailed flag, with the status set back to Idle.
 */
package com.sybemex.thalia.brokers.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.brokers.domain.BrokerSessionRepository
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.EmailCodeChallenge
import com.sybemex.thalia.brokers.domain.models.EmailCodeShape
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class BrokerSignInViewModel(
    private val brokerId: BrokerProvider,
    private val sessionManager: BrokerSessionManager,
    private val sessions: BrokerSessionRepository,
) : ViewModel() {
    private val logger = thaliaLogger("BrokerSignInViewModel")

    /** Held between request and consume. */
    private var challenge: EmailCodeChallenge? = null

    /**
     * The starting state reads the provider from the session manager's current catalog. If the
     * broker is not there yet, the name is empty and the shape is Unknown. The shape is only
     * resolved again after a successful code request.
     */
    private val _uiState = MutableStateFlow(
        BrokerSignInScreenContract.UiState(
            providerName = sessionManager.provider(brokerId)?.displayName.orEmpty(),
            codeShape =
                sessionManager.provider(brokerId)?.capabilities?.emailCodeShape
                    ?: EmailCodeShape.Unknown,
        ),
    )
    val uiState: StateFlow<BrokerSignInScreenContract.UiState> = _uiState.asStateFlow()

    /**
     * The unlimited capacity means trySend in sendEvent never fails for lack of buffer room, and
     * events are handled in the order they arrive.
     */
    private val events = Channel<BrokerSignInScreenContract.Events>(Channel.UNLIMITED)

    /**
     * Because receiveAsFlow is used, each one-time event reaches only one collector, and it stays
     * buffered until someone collects it.
     */
    private val _oneTimeEvents = Channel<BrokerSignInScreenContract.Events.OneTimeEvents>(Channel.UNLIMITED)
    val oneTimeEvents: Flow<BrokerSignInScreenContract.Events.OneTimeEvents> =
        _oneTimeEvents.receiveAsFlow()

    fun sendEvent(event: BrokerSignInScreenContract.Events) {
        events.trySend(event)
    }

    init {
        viewModelScope.launch {
            // handle is awaited inside the loop, so an event sent during a network call waits
            // until that call returns. The loop ends when viewModelScope is cancelled.
            for (event in events) handle(event)
        }
    }

    private suspend fun handle(event: BrokerSignInScreenContract.Events) {
        when (event) {
            is BrokerSignInScreenContract.Events.UiEvents.EmailChanged ->
                _uiState.value = _uiState.value.copy(email = event.value, emailFailed = false)
            is BrokerSignInScreenContract.Events.UiEvents.CodeChanged ->
                _uiState.value = _uiState.value.copy(code = event.value, codeFailed = false)
            BrokerSignInScreenContract.Events.UiEvents.CodeRequested -> requestCode()
            BrokerSignInScreenContract.Events.UiEvents.CodeSubmitted -> consumeCode()
            // This clears the code and its error but keeps the stored challenge, so a later
            // submission still uses the challenge from the earlier request.
            BrokerSignInScreenContract.Events.UiEvents.BackToEmailTapped ->
                _uiState.value =
                    _uiState.value.copy(
                        step = BrokerSignInScreenContract.Step.Email,
                        code = "",
                        codeFailed = false,
                    )
            is BrokerSignInScreenContract.Events.OneTimeEvents -> Unit
        }
    }

    private suspend fun requestCode() {
        val email = _uiState.value.email.trim()
        // An email of only spaces, such as "  ", trims to empty and is ignored without setting the
        // error flag.
        if (email.isEmpty()) return
        _uiState.value =
            _uiState.value.copy(
                status = BrokerSignInScreenContract.SignInStatus.SendingCode,
                emailFailed = false,
            )
        when (val res = sessions.beginEmailCodeSession(brokerId, email)) {
            is ThaliaResult.Success -> {
                // Each successful request replaces the challenge. A later failed request leaves
                // the previous challenge in place.
                challenge = res.value
                _uiState.value =
                    _uiState.value.copy(
                        step = BrokerSignInScreenContract.Step.Code,
                        codeShape = resolveEmailCodeShape(),
                        status = BrokerSignInScreenContract.SignInStatus.Idle,
                    )
            }
            is ThaliaResult.Failure -> {
                logger.logFailure(res.error, "beginEmailCodeSession")
                _uiState.value =
                    _uiState.value.copy(
                        status = BrokerSignInScreenContract.SignInStatus.Idle,
                        emailFailed = true,
                    )
            }
        }
    }

    /** If the cached catalog doesn't know the broker yet, refetch once. */
    private suspend fun resolveEmailCodeShape(): EmailCodeShape {
        // A catalog hit returns without a network refresh. Otherwise the catalog is refreshed
        // once, and the shape falls back to Unknown if it is still missing.
        sessionManager.provider(brokerId)?.capabilities?.emailCodeShape?.let { return it }
        sessionManager.refreshProviders()
        return sessionManager.provider(brokerId)?.capabilities?.emailCodeShape
            ?: EmailCodeShape.Unknown
    }

    private suspend fun consumeCode() {
        val current = challenge
        // With no challenge, the screen goes back to the Email step without calling the
        // repository.
        if (current == null) {
            _uiState.value = _uiState.value.copy(step = BrokerSignInScreenContract.Step.Email)
            return
        }
        val code = _uiState.value.code.trim()
        // An empty code is ignored, so the status and error flag stay as they were.
        if (code.isEmpty()) return
        _uiState.value =
            _uiState.value.copy(
                status = BrokerSignInScreenContract.SignInStatus.VerifyingCode,
                codeFailed = false,
            )
        // The same challenge and brokerId that started the session are passed back with the code.
        when (val res = sessions.completeEmailCodeSession(brokerId, current, code)) {
            is ThaliaResult.Success ->
                _oneTimeEvents.trySend(BrokerSignInScreenContract.Events.OneTimeEvents.Destination.GoBack)
            is ThaliaResult.Failure -> {
                logger.logFailure(res.error, "completeEmailCodeSession")
                _uiState.value =
                    _uiState.value.copy(
                        status = BrokerSignInScreenContract.SignInStatus.Idle,
                        codeFailed = true,
                    )
            }
        }
    }
}
