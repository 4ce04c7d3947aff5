/*
 * Drives a 4-digit PIN keypad through up to three steps: an optional check of the current PIN,
 * entering a new PIN, and re-entering it to confirm. Screen events go through sendEvent into an
 * unlimited queue that one coroutine drains in order. Each handled event changes private step
 * fields and then rebuilds the whole UI state from them through deriveState. A second coroutine
 * watches the cooldown flow, wiping any partial entry while a cooldown is active. A confirmed
 * match is emitted once on oneTimeEvents, as a change request when a verifier was supplied and as
 * an enable request otherwise.
 */
package com.sybemex.thalia.ui.security

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sybemex.thalia.core.util.formatCooldown

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class PinSetupViewModel(
    private val title: String,
    private val verifyCurrentPin: (suspend (pin: String) -> Boolean)?,
    private val cooldown: StateFlow<Long>,
) : ViewModel() {

    // Internal step state. `verifiedCurrent` is non-null once the gate passes: empty when enabling,
    // the current PIN when changing. `firstEntry` holds the new PIN after its first entry.
    internal var error: String? = null

    private var firstEntry: String? = null

    internal var verifying = false

    /**
     * With no verifier the gate starts out passed with an empty string, so needVerify is false and
     * the flow opens at EnterNew.
     */
    internal var verifiedCurrent: String? = if (verifyCurrentPin == null) "" else null
        private set

    private var current = ""

    /**
     * deriveState runs during construction, so every field it reads must be declared above this
     * line.
     */
    private val _uiState = MutableStateFlow(deriveState())
    val uiState = _uiState.asStateFlow()

    private val eventQueue = Channel<PinSetupScreenContract.Events.UiEvents>(Channel.UNLIMITED)

    private val _oneTimeEvents = Channel<PinSetupScreenContract.Events.OneTimeEvents>(Channel.UNLIMITED)
    val oneTimeEvents = _oneTimeEvents.receiveAsFlow()

    init {
        viewModelScope.launch {
            // A single collector serializes events, so two digit presses never run onDigit
            // concurrently.
            eventQueue.receiveAsFlow().collect { event -> handleEvent(event) }
        }
        viewModelScope.launch {
            cooldown.collect { ms ->
                if (ms > 0L) current = ""
                _uiState.update { deriveState() }
            }
        }
    }

    fun sendEvent(event: PinSetupScreenContract.Events) {
        // Events that are not UiEvents are ignored.
        if (event is PinSetupScreenContract.Events.UiEvents) eventQueue.trySend(event)
    }

    private fun handleEvent(event: PinSetupScreenContract.Events.UiEvents) {
        when (event) {
            is PinSetupScreenContract.Events.UiEvents.DigitPressed -> onDigit(event.digit)
            is PinSetupScreenContract.Events.UiEvents.DeletePressed -> onDelete()
        }
        _uiState.update { deriveState() }
    }

    /**
     * A running cooldown and a pending verification both lock input, so presses during either are
     * discarded rather than deferred.
     */
    private fun keypadEnabled(): Boolean = cooldown.value <= 0L && !verifying

    private fun onDelete() {
        if (!keypadEnabled()) return
        if (current.isNotEmpty()) current = current.dropLast(1)
    }

    private fun onDigit(digit: String) {
        if (!keypadEnabled()) return
        // After a successful confirmation current stays at four digits, so further presses stop
        // here and do not emit a second request.
        if (current.length >= 4) return
        current += digit
        if (current.length < 4) return

        if (needVerify()) {
            verifyStep()
            return
        }

        // Entering 1234 and then 1234 emits the request. Entering 1234 and then 5678 sets the
        // mismatch error and clears firstEntry, which returns the step to EnterNew.
        if (firstEntry == null) {
            firstEntry = current
            current = ""
            error = null
        } else if (firstEntry == current) {
            _oneTimeEvents.trySend(
                if (verifyCurrentPin != null) PinSetupScreenContract.Events.OneTimeEvents.ChangePin(verifiedCurrent ?: "", current)
                else PinSetupScreenContract.Events.OneTimeEvents.EnableWithPin(current)
            )
        } else {
            error = "PINs don't match, try again"
            firstEntry = null
            current = ""
        }
    }

    // Verifying the current PIN runs async. Freeze input until it resolves; a wrong PIN shows an
    // error and clears the entry.
    private fun verifyStep() {
        val verify = verifyCurrentPin ?: return
        // The entry is captured before launching, so the cooldown collector clearing current
        // cannot change the value that is checked.
        val attempted = current
        verifying = true
        // State is published before the suspend call so the keypad shows as disabled while
        // verification runs.
        _uiState.update { deriveState() }
        viewModelScope.launch {
            val ok = verify(attempted)
            verifying = false
            if (ok) {
                verifiedCurrent = attempted
                current = ""
                error = null
            } else {
                error = "Wrong PIN, try again"
                current = ""
            }
            _uiState.update { deriveState() }
        }
    }

    private fun needVerify(): Boolean = verifiedCurrent == null

    private fun deriveState(): PinSetupScreenContract.UiState {
        val cool = cooldown.value > 0L
        val step = when {
            needVerify() -> PinSetupScreenContract.Step.VerifyCurrent
            firstEntry == null -> PinSetupScreenContract.Step.EnterNew
            else -> PinSetupScreenContract.Step.ConfirmNew
        }
        val prompt = when (step) {
            PinSetupScreenContract.Step.VerifyCurrent -> "Enter current PIN"
            PinSetupScreenContract.Step.EnterNew -> title
            PinSetupScreenContract.Step.ConfirmNew -> "Confirm your PIN"
        }
        // The cooldown message takes priority over an error, and an error takes priority over the
        // step's hint.
        val subtitle = when {
            cool -> "Try again in ${formatCooldown(cooldown.value)}"
            error != null -> error!!
            step == PinSetupScreenContract.Step.VerifyCurrent -> "Confirm the current PIN before changing it"
            step == PinSetupScreenContract.Step.EnterNew -> "Pick a 4-digit PIN to unlock the app"
            else -> "Re-enter the PIN to confirm"
        }
        return PinSetupScreenContract.UiState(
            step = step,
            title = title,
            prompt = prompt,
            subtitle = subtitle,
            subtitleIsError = cool || error != null,
            filledDots = current.length,
            keypadEnabled = keypadEnabled(),
        )
    }
}
