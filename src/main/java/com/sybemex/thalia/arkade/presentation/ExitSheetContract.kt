package com.sybemex.thalia.arkade.presentation

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.protobuf.ExitKind

/**
 * Contract for the exit sheet. UiState is the screen state, UiEvents are user inputs, and
 * OneTimeEvents are commands to be delivered once rather than kept in state.
 */
object ExitSheetContract {

    // Ordered steps of the exit sheet's choice flow; the sheet shows the
    // current step's content.
    enum class Step {
        ChooseExitPath,
        NoBitcoinAccount,
        ChooseDestinationAccount,
        Confirm,
    }

    // `onchainAccounts` = the Bitcoin on-chain accounts an Arkade exit can land in.
    data class UiState(
        val step: Step = Step.ChooseExitPath,
        val onchainAccounts: List<Account> = emptyList(),
        val kind: ExitKind? = null,
        val resolvedAddress: String = "",
        val resolving: Boolean = false,
        val addressError: String? = null,
    )

    sealed interface Events {
        sealed interface UiEvents : Events {
            data class Reset(val onchainAccounts: List<Account>) : UiEvents
            data class AccountsChanged(val onchainAccounts: List<Account>) : UiEvents
            data class PickPath(val kind: ExitKind) : UiEvents
            data class PickDestination(val accountId: String) : UiEvents
            data object Confirm : UiEvents
            data object Retry : UiEvents
            data object DismissError : UiEvents
            data object Back : UiEvents
        }

        // One-shot command asking the host to start the exit.
        sealed interface OneTimeEvents : Events {
            /**
             * amountSats is a Long count of satoshis, so the amount is always a whole number with
             * no fractional bitcoin.
             */
            data class StartExit(
                val kind: ExitKind,
                val destinationAddress: String,
                val amountSats: Long,
            ) : OneTimeEvents
        }
    }
}
