/*
 * Exposes receive-screen state as a single StateFlow that every public action and background load
 * rewrites by copying ReceiveUiState. Account emissions are filtered and passed to
 * onAccountsChanged, which resolves the selection and, when the selected account changes, starts a
 * load through reload and launchLoad. Only loadAddress calls the loader and publishes its address,
 * QR payload and note. Labeling actions hand the current state to the labeler and publish the
 * state it returns.
 */
package com.sybemex.thalia.ui.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.addressnotes.domain.AddressNoteRepository
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.protobuf.AccountType
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.Rail
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the receive flow: keeps the list of receivable accounts current, tracks the selected
 * account and rail, and loads the receive address (with its QR code and saved note) for them.
 */
class ReceiveViewModel(
    routeAccountId: String?,
    requestedAmountSat: Long,
    routeRail: Rail? = null,
    accountRepository: AccountRepository,
    addressNoteRepository: AddressNoteRepository,
    private val loader: ReceiveAddressLoader = WalletReceiveAddressLoader(),
) : ViewModel() {
    /**
     * Holds the most recent address load so the next load can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Offset of the address on screen, reset to 0 when the account or rail changes and committed
     * only after a successful load; if it is 2 and generateNewAddress fails, it stays 2, so the
     * next press asks for 3 again.
     */
    private var onScreenAddressOffset: Int = 0

    // Account id the selection sticks to across account-list updates.
    private var stickyAccountId: String? = routeAccountId

    // Rail requested by the route; applied once, when an account is first resolved.
    private var pendingRouteRail: Rail? = routeRail

    private val _uiState = MutableStateFlow(ReceiveUiState(requestedAmountSat = requestedAmountSat))
    val uiState: StateFlow<ReceiveUiState> = _uiState.asStateFlow()

    private val labeler = ReceiveAddressLabeler(addressNoteRepository)

    init {
        viewModelScope.launch {
            // Accounts with an unknown backend type or no receive rails are dropped, and each
            // emission is collected for the life of viewModelScope.
            accountRepository.accounts
                .map { accounts ->
                    accounts.filter {
                        it.backendType != AccountType.ACCOUNT_TYPE_UNKNOWN && it.receiveRails.isNotEmpty()
                    }
                }
                .collect { accounts -> onAccountsChanged(accounts) }
        }
    }

    private fun onAccountsChanged(accounts: List<Account>) {
        val previousSelectedId = _uiState.value.selectedAccount?.id
        val resolved = resolveReceiveAccount(accounts, stickyAccountId)
        // Becomes null when no account resolves, so the next emission resolves without a
        // preference.
        stickyAccountId = resolved?.id
        // Only a different account re-resolves the rail; a refresh of the same account keeps
        // the rail currently shown.
        val accountChanged = resolved?.id != previousSelectedId
        val railToLoad = if (accountChanged) {
            // The route rail is cleared after its first use, so later account switches never reuse
            // it.
            resolveRail(resolved, pendingRouteRail).also { pendingRouteRail = null }
        } else {
            _uiState.value.rail
        }
        // The account list is replaced on every emission, even when the selection stays the same.
        _uiState.value = _uiState.value.copy(
            availableAccounts = accounts,
            selectedAccount = resolved,
            rail = railToLoad,
        )
        if (accountChanged) {
            onScreenAddressOffset = 0
            // With no account left, reload clears the old account's address, so its load is
            // cancelled first.
            loadJob?.cancel()
            reload()
        }
    }

    fun selectAccount(accountId: String) {
        // Re-selecting the current account does nothing and triggers no reload.
        if (accountId == stickyAccountId) return
        // An id missing from the list leaves selectedAccount null, so reload clears the address
        // with an error.
        val next = _uiState.value.availableAccounts.firstOrNull { it.id == accountId }
        stickyAccountId = accountId
        onScreenAddressOffset = 0
        // The rail is reset and the old address cleared right away, so the previous account's
        // address is not shown while the new one loads.
        _uiState.value = _uiState.value.copy(
            selectedAccount = next,
            rail = Rail.RAIL_UNSPECIFIED,
            address = null,
            qrPayload = null,
            addressError = null,
            addressNote = "",
        )
        reload()
    }

    fun selectRail(newRail: Rail) {
        val current = _uiState.value
        if (newRail == current.rail) return
        onScreenAddressOffset = 0
        _uiState.value = current.copy(rail = newRail)
        reload()
    }

    fun generateNewAddress() {
        val accountId = _uiState.value.selectedAccount?.id ?: return clearAddress("No account selected")
        // Asks for the offset one past the shown one; onScreenAddressOffset moves only once that
        // load succeeds.
        launchLoad(accountId, onScreenAddressOffset + 1)
    }

    fun startAddressLabeling() {
        // MutableStateFlow.update may run the lambda more than once if the state changes
        // concurrently.
        _uiState.update { labeler.start(it) }
    }

    fun saveAddressLabel(accountCode: String, address: String, newLabel: String) {
        _uiState.update { labeler.markSaving(it) }
        // The save runs outside loadJob, so address reloads do not cancel it.
        viewModelScope.launch {
            val outcome = labeler.save(accountCode, address, newLabel)
            _uiState.update { labeler.applySave(it, outcome, newLabel) }
        }
    }

    fun dismissAddressLabel() {
        _uiState.update { labeler.dismiss(it) }
    }

    private fun reload() {
        val accountId = _uiState.value.selectedAccount?.id ?: return clearAddress("No account selected")
        // Reuses the current offset, which is 0 after any account or rail change.
        launchLoad(accountId, onScreenAddressOffset)
    }

    // Cancels any load still in flight so only the latest request publishes its result.
    private fun launchLoad(accountId: String, offset: Int) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch { loadAddress(accountId, offset) }
    }

    private fun clearAddress(error: String? = null) {
        _uiState.value = _uiState.value.copy(
            address = null,
            qrPayload = null,
            addressError = error,
            addressNote = "",
        )
    }

    private suspend fun loadAddress(selectedAccountId: String, newOffset: Int) {
        // When the rail is unavailable or an invoice amount is required, the address is cleared
        // without an error message.
        if (!_uiState.value.isRailAvailable) return clearAddress()
        if (_uiState.value.invoiceAmountRequired) return clearAddress()
        // Clears any earlier error before the request starts.
        _uiState.value = _uiState.value.copy(addressError = null)
        // The request is built from this snapshot, so a later state change does not alter the rail
        // or amount sent.
        val state = _uiState.value
        val result = runCatchingCancellable {
            loader.load(
                GetReceiveAddressRequest(
                    selectedAccountId,
                    newOffset,
                    state.requestedAmountSat,
                    state.rail,
                ),
            )
        }
        when (result) {
            is ThaliaResult.Success -> {
                val addressConfig = result.value
                onScreenAddressOffset = newOffset
                // The note is looked up from state before the update below writes the new address.
                val noteLabel = labeler.noteFor(_uiState.value, selectedAccountId, addressConfig.address)
                _uiState.update {
                    // The backend may serve a different rail than requested; show the one it served.
                    val served = addressConfig.effectiveRail.takeIf { rail -> rail != Rail.RAIL_UNSPECIFIED }
                    it.copy(
                        rail = served ?: it.rail,
                        address = addressConfig.address,
                        qrPayload = addressConfig.qrCode,
                        addressNote = noteLabel,
                    )
                }
            }
            is ThaliaResult.Failure -> {
                // Precondition failures clear the address silently; any other failure shows a
                // message.
                if (result.error is ThaliaError.Precondition) {
                    clearAddress()
                } else {
                    clearAddress("Could not load a receive address.")
                }
            }
        }
    }
}
