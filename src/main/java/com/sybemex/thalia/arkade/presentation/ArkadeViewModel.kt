/*
 * Sends exit and renewal commands for an account to ArkadeHost, each wrapped in
 * retryGoWithTimeout, and reports their progress and outcome through two state flows. The exit and
 * renew commands go through runAction, which launches them in viewModelScope, so callers return at
 * once and must watch inFlight and lastError for the result. getReceiveAddress instead suspends
 * and hands its address or exception straight to its caller. onchainAccounts is derived from the
 * repository's account stream and is shared while it is collected.
 */
package com.sybemex.thalia.arkade.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.core.coroutines.retryGoWithTimeout
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.platform.ArkadeHost
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.CancelExitRequest
import com.sybemex.thalia.protobuf.CompleteExitRequest
import com.sybemex.thalia.protobuf.ExitKind
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.Rail
import com.sybemex.thalia.protobuf.RenewVtxosRequest
import com.sybemex.thalia.protobuf.StartExitRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Holds the mutating exit commands (start / complete / cancel exit,
 * renew VTXOs) and exposes the onchain-rail accounts the user can pick
 * from for a destination.
 */
class ArkadeViewModel(
    private val repo: AccountRepository,
) : ViewModel() {
    private val logger: Logger = thaliaLogger("ArkadeViewModel")
    /**
     * Holds the message of the most recent failed action, or null after a success or clearError. A
     * failure whose exception has no message is stored as "unknown error".
     */
    private val _lastError = MutableStateFlow<String?>(null)
    val lastError: StateFlow<String?> = _lastError.asStateFlow()

    /**
     * Set to true when a runAction block starts and reset to false when it ends, whether the block
     * returned or threw.
     */
    private val _inFlight = MutableStateFlow(false)
    val inFlight: StateFlow<Boolean> = _inFlight.asStateFlow()

    /** Onchain-rail accounts used to populate the destination picker. */
    val onchainAccounts: StateFlow<List<Account>> =
        repo.accounts
            .map { list -> list.filter { it.hasOnchainRail } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Returns as soon as the coroutine is launched, before the host call runs. The amount and
     * destination are passed into the request unchanged.
     */
    fun startExit(
        accountCode: String,
        kind: ExitKind,
        destinationAddress: String,
        amountSats: Long,
    ) = runAction {
        retryGoWithTimeout {
            ArkadeHost.startExit(
                StartExitRequest(
                    accountCode = accountCode,
                    kind = kind,
                    destinationAddress = destinationAddress,
                    amountSats = amountSats,
                ),
            )
        }
    }

    fun completeExit(accountCode: String) =
        runAction {
            retryGoWithTimeout {
                ArkadeHost.completeExit(
                    CompleteExitRequest(accountCode = accountCode),
                )
            }
        }

    /**
     * The refresh runs only after the cancel call returns without throwing. Because a failed
     * refresh throws nothing, the action still counts as a success and clears lastError.
     */
    fun cancelExit(accountCode: String) =
        runAction {
            retryGoWithTimeout {
                ArkadeHost.cancelExit(
                    CancelExitRequest(accountCode = accountCode),
                )
            }
            // Refresh the accounts after cancelling; a failed refresh is only logged.
            when (val r = repo.refreshAccounts()) {
                is ThaliaResult.Success -> Unit
                is ThaliaResult.Failure ->
                    logger.logFailure(r.error, "cancelExit accounts refresh", Severity.Warn)
            }
        }

    fun renewNow(accountCode: String) =
        runAction {
            retryGoWithTimeout {
                ArkadeHost.renewVtxos(
                    RenewVtxosRequest(accountCode = accountCode),
                )
            }
        }

    /**
     * Fetches an onchain receive address for the account from the wallet host.
     */
    suspend fun getReceiveAddress(accountCode: String): String =
        retryGoWithTimeout {
            // Always requests the onchain rail for the given account. This call bypasses inFlight
            // and lastError, so any exception reaches the caller.
            WalletHost.getReceiveAddress(
                GetReceiveAddressRequest(
                    accountCode = accountCode,
                    rail = Rail.RAIL_ONCHAIN,
                ),
            )
        }.address

    /** Clears the last error. */
    fun clearError() {
        // Only resets the flow and does not stop an action that is already running.
        _lastError.value = null
    }

    /**
     * The block is crossinline so it can be invoked inside the launched coroutine. An Exception
     * from the block is caught here rather than escaping to the scope, and the finally clause
     * resets inFlight on both paths.
     */
    private inline fun runAction(crossinline block: suspend () -> Unit) {
        viewModelScope.launch {
            _inFlight.value = true
            try {
                block()
                _lastError.value = null
            } catch (e: Exception) {
                _lastError.value = e.message ?: "unknown error"
            } finally {
                _inFlight.value = false
            }
        }
    }
}
