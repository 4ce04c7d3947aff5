/*
 * Holds the transfer screen's state and its events. UiEvents carry the user's account picks, swaps
 * and transfer taps, and UiState holds the chosen accounts, the candidates, the route, the amount
 * and the flags. Destination events are one-time results that name either an invoice or an
 * on-chain address to pay from the source account.
 */
package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.accounts.domain.models.Account

object TransferScreenContract {
    data class UiState(
        val fromAccount: Account? = null,
        val toAccount: Account? = null,
        // Always sats in the state.
        val amountSats: Long = 0,
        val fromCandidates: List<Account> = emptyList(),
        val toCandidates: List<Account> = emptyList(),
        val route: TransferRoute = TransferRoute.Incomplete,
        val isOverBalance: Boolean = false,
        val isPreparing: Boolean = false,
        val error: TransferError? = null,
    ) {
        /**
         * True only when the route is Ready, the amount is positive, the amount is not over the
         * balance and nothing is preparing. For example, a Ready route with 0 sats still gives
         * false.
         */
        val canTransfer: Boolean
            get() = route is TransferRoute.Ready &&
                    amountSats > 0 &&
                    !isOverBalance &&
                    !isPreparing

        /**
         * Account choices stay locked while isPreparing is true.
         */
        val canEditSelection: Boolean get() = !isPreparing
    }

    interface Events {
        sealed interface UiEvents : Events {
            data class FromSelected(val accountId: String) : UiEvents
            data class ToSelected(val accountId: String) : UiEvents
            data object Swapped : UiEvents
            data object TransferTapped : UiEvents
        }

        sealed interface OneTimeEvents : Events {
            sealed interface Destination : OneTimeEvents {
                /**
                 * The amount here is in millisats, unlike the sats kept in UiState.
                 */
                data class Invoice(
                    val fromAccountId: String,
                    val fromAccountName: String,
                    val invoice: String,
                    val amountMsat: Long,
                    val paysNatively: Boolean,
                ) : Destination

                data class Onchain(
                    val fromAccountId: String,
                    val address: String,
                    val amountSats: Long,
                ) : Destination
            }
        }
    }
}
