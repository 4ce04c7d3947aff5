/*
 * Runs the add-account sheet: the UI hands events to sendEvent, which queues them in an unbounded
 * channel that one coroutine started in init drains in order through handleEvent. Creation events
 * mark the tapped option and the shared addAccount status as busy, call
 * AccountRepository.addAccount, and then either reset addAccount and emit a one-time
 * AccountCreated event or log the error and show a failure. Pairing, dismiss and close events only
 * rewrite fields of the single UiState flow. Because each event is handled fully before the next,
 * a second tap waits until the first account request has finished.
 */
package com.sybemex.thalia.accounts.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.accounts.presentation.models.createSigner
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddAccountSheetViewModel(
    private val accountRepository: AccountRepository,
) : ViewModel() {
    private val logger = thaliaLogger("AddAccountSheetViewModel")

    private val _uiState = MutableStateFlow(AddAccountSheetContract.UiState())
    val uiState: StateFlow<AddAccountSheetContract.UiState> = _uiState.asStateFlow()

    /**
     * The unlimited buffer means trySend in sendEvent succeeds without suspending while the
     * channel is open, so taps are never dropped for lack of space.
     */
    private val eventQueue = Channel<AddAccountSheetContract.Events.UiEvents>(Channel.UNLIMITED)
    /**
     * Also unlimited, so send in submit does not suspend; receiveAsFlow hands each event to just
     * one collector, so it is not replayed.
     */
    private val _oneTimeEvents = Channel<AddAccountSheetContract.Events.OneTimeEvents>(Channel.UNLIMITED)
    val oneTimeEvents: Flow<AddAccountSheetContract.Events.OneTimeEvents> = _oneTimeEvents.receiveAsFlow()

    init {
        viewModelScope.launch {
            // collect waits for each handleEvent call, including the repository call it may make,
            // before taking the next event.
            eventQueue.receiveAsFlow().collect { handleEvent(it) }
        }
    }

    fun sendEvent(event: AddAccountSheetContract.Events.UiEvents) {
        eventQueue.trySend(event)
    }

    private suspend fun handleEvent(event: AddAccountSheetContract.Events.UiEvents) {
        when (event) {
            is AddAccountSheetContract.Events.UiEvents.HotWalletConfirmed ->
                create(
                    NewAccount.HotWallet,
                    get = { it.hotWallet },
                    set = { state, status -> state.copy(hotWallet = status) },
                )
            is AddAccountSheetContract.Events.UiEvents.ArkTapped ->
                create(
                    NewAccount.Arkade,
                    get = { it.ark },
                    set = { state, status -> state.copy(ark = status) },
                )
            is AddAccountSheetContract.Events.UiEvents.WavelengthTapped ->
                create(
                    NewAccount.Wavelength,
                    get = { it.wavelength },
                    set = { state, status -> state.copy(wavelength = status) },
                )
            is AddAccountSheetContract.Events.UiEvents.ColdWalletConfirmed ->
                createCardless(NewAccount.ColdWallet(event.name, event.signer))
            is AddAccountSheetContract.Events.UiEvents.AirgappedColdWalletConfirmed ->
                createCardless(NewAccount.AirgappedColdWallet(event.name, event.export))
            is AddAccountSheetContract.Events.UiEvents.Multisig2of2Confirmed ->
                create(
                    NewAccount.Multisig2of2(event.hardwareSigner),
                    get = { it.multisig2of2 },
                    set = { state, status -> state.copy(multisig2of2 = status) },
                )
            is AddAccountSheetContract.Events.UiEvents.AirgappedMultisig2of2Confirmed ->
                create(
                    NewAccount.AirgappedMultisig2of2(event.accountName, event.export),
                    get = { it.airgappedMultisig2of2 },
                    set = { state, status -> state.copy(airgappedMultisig2of2 = status) },
                )
            is AddAccountSheetContract.Events.UiEvents.PairingPhaseChanged ->
                _uiState.update {
                    // The signer is rebuilt from each new phase; PairingStepClosed sets it back to
                    // null.
                    it.copy(pairedSigner = event.phase.createSigner(event.defaultAccountName))
                }
            is AddAccountSheetContract.Events.UiEvents.PairingStepClosed ->
                _uiState.update { it.copy(pairedSigner = null) }
            is AddAccountSheetContract.Events.UiEvents.HotWalletErrorDismissed ->
                _uiState.update { it.copy(hotWallet = AccountCreationStatus.Idle) }
            is AddAccountSheetContract.Events.UiEvents.ArkErrorDismissed ->
                _uiState.update { it.copy(ark = AccountCreationStatus.Idle) }
            is AddAccountSheetContract.Events.UiEvents.WavelengthErrorDismissed ->
                _uiState.update { it.copy(wavelength = AccountCreationStatus.Idle) }
            is AddAccountSheetContract.Events.UiEvents.Multisig2of2ErrorDismissed ->
                _uiState.update { it.copy(multisig2of2 = AccountCreationStatus.Idle) }
            is AddAccountSheetContract.Events.UiEvents.AddAccountErrorDismissed ->
                _uiState.update { it.copy(addAccount = AddAccountStatus.Idle) }
            is AddAccountSheetContract.Events.UiEvents.SheetClosed ->
                _uiState.value = AddAccountSheetContract.UiState()
        }
    }

    /**
     * Handles options that have their own status field, read and written through get and set. For
     * ArkTapped, one update sets ark to InProgress and addAccount to Creating, and a failure then
     * sets ark to Failed and addAccount to Idle. After a success the option's status is left at
     * InProgress, so this guard ignores further taps on that option until SheetClosed restores the
     * default state.
     */
    private suspend fun create(
        account: NewAccount,
        get: (AddAccountSheetContract.UiState) -> AccountCreationStatus,
        set: (AddAccountSheetContract.UiState, AccountCreationStatus) -> AddAccountSheetContract.UiState,
    ) {
        if (get(_uiState.value) is AccountCreationStatus.InProgress) return
        _uiState.update {
            set(it, AccountCreationStatus.InProgress)
                .copy(addAccount = account.waitFor())
        }
        submit(account) {
            _uiState.update {
                set(it, AccountCreationStatus.Failed).copy(addAccount = AddAccountStatus.Idle)
            }
        }
    }

    /**
     * Has no per-option status, so any number of taps each go through. On failure the whole state
     * is replaced by defaults with addAccount set to Failed, and only pairedSigner is kept. Any
     * option marked Failed or InProgress is reset to its default.
     */
    private suspend fun createCardless(account: NewAccount) {
        _uiState.update { it.copy(addAccount = account.waitFor()) }
        submit(account) {
            _uiState.update {
                AddAccountSheetContract.UiState(
                    addAccount = AddAccountStatus.Failed,
                    pairedSigner = it.pairedSigner,
                )
            }
        }
    }

    /**
     * Failures come back as ThaliaResult.Failure rather than being thrown. The caller's
     * surfaceFailure decides which fields show the error.
     */
    private suspend fun submit(account: NewAccount, surfaceFailure: () -> Unit) {
        when (val result = runCatchingCancellable { accountRepository.addAccount(account) }) {
            is ThaliaResult.Success -> {
                // addAccount is cleared before AccountCreated is sent, so a collector that reacts
                // to the event sees no busy status.
                _uiState.update { it.copy(addAccount = AddAccountStatus.Idle) }
                _oneTimeEvents.send(AddAccountSheetContract.Events.OneTimeEvents.AccountCreated)
            }
            is ThaliaResult.Failure -> {
                logger.logFailure(result.error, "submit")
                surfaceFailure()
            }
        }
    }

    /**
     * Picks the progress stage shown while the request runs. For example, HotWallet gives Creating
     * and Multisig2of2 gives InstallingPolicy. The when has no else branch, so a new NewAccount
     * kind must be placed in one of these groups.
     */
    private fun NewAccount.waitFor(): AddAccountStatus = when (this) {
        is NewAccount.HotWallet, is NewAccount.Arkade,
        is NewAccount.Wavelength, is NewAccount.ColdWallet,
        is NewAccount.AirgappedColdWallet -> AddAccountStatus.Creating
        is NewAccount.Multisig2of2, is NewAccount.AirgappedMultisig2of2,
        is NewAccount.Multisig2of3 -> AddAccountStatus.InstallingPolicy
    }
}
