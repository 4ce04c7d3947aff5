package com.sybemex.thalia.ui.payments

/** Paying a remote Lightning invoice — MVI contract. */
object RemoteLightningPaymentContract {

    /** Confirm → (Paying) → Done, or a dismissible [UiState.error]. */
    data class UiState(
        val accountName: String,
        val invoice: String,
        val amountMsat: Long,
        /** The user-typed amount for a zero-amount (open) invoice. */
        val amountInput: String = "",
        val phase: Phase = Phase.Confirm,
        val preimage: String = "",
        val error: Boolean = false,
    ) {
        /** The amount that would be paid, resolved from the invoice amount and the typed input. */
        val payAmount: PayAmountState
            get() = resolvePayAmount(amountMsat, amountInput, canPayAmountlessInvoice = true, minPaymentSat = 0)

        /** True when the resolved amount can be paid. */
        val isPayable: Boolean get() = payAmount.isPayable
        /**
         * Failure is not a phase; it is carried by the separate error flag alongside whichever
         * phase is current.
         */
        enum class Phase { Confirm, Paying, Done }
    }

    sealed interface Events {
        /**
         * Sealed, so a when over these events must cover every case.
         */
        sealed interface UiEvents : Events {
            data object PayTapped : UiEvents

            /** The amount the user typed for a zero-amount (open) invoice. */
            data class AmountChanged(val input: String) : UiEvents

            /**
             * Sent when the user dismisses the error shown through UiState.error.
             */
            data object ErrorDismissed : UiEvents
        }
    }
}
