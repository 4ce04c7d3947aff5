package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.payments.domain.models.FeeTarget
import com.sybemex.thalia.protobuf.Utxo
import com.sybemex.thalia.ui.payments.models.FeeSelection
import com.sybemex.thalia.ui.payments.models.SendReviewArgs
import com.sybemex.thalia.ui.payments.models.coinControlSelectionForReview
import kotlin.math.roundToLong

/**
 * Send screen contract: one surface for both on-chain and invoice-driven sends.
 */
object SendScreenContract {

    /**
     * Every derived value below is a getter, so it is recomputed on each read and is not part of
     * equals, hashCode or copy. Only the constructor fields make up the state.
     */
    data class UiState(
        val availableAccounts: List<Account> = emptyList(),
        val selectedAccount: Account? = null,
        val feeEstimates: FeeEstimates = FeeEstimates.Loading,
        val address: String = "",
        val amountInput: String = "",
        val amountMode: AmountMode = AmountMode.Manual,
        val amountCurrency: AmountCurrency = AmountCurrency.BTC,
        val amountInputCurrency: AmountCurrency = AmountCurrency.BTC,
        val feeSelection: FeeSelection = FeeSelection.Default,
        val rbfEnabled: Boolean = true,
        val labelDraft: String = "",
        val selectedUtxoKeys: Set<String> = emptySet(),
        val fiatCode: String = "USD",
        val btcFiatRate: Double? = null,
    ) {
        /**
         * Sender accepts an invoice: the invoice is the recipient and amount. Derived from the
         * sender's own accepted inputs.
         */
        val isLightningLike: Boolean get() = selectedAccount?.senderAcceptsInvoice == true

        /** UTXOs for the currently-selected account (or empty). */
        val utxos: List<Utxo> get() = selectedAccount?.utxos ?: emptyList()

        /** Effective coin-control key set: the picker's set when in FromCoins mode, else empty. */
        val activeSelectedKeys: Set<String> get() =
            if (amountMode == AmountMode.FromCoins) selectedUtxoKeys else emptySet()

        /** Sum of currently-selected UTXO values, in sats. UTXOs are keyed as "txid:vout". */
        val pickedSum: Long get() =
            utxos.filter { "${it.txid}:${it.vout}" in selectedUtxoKeys }.sumOf { it.amountSats }

        /**
         * Amount the user is committing to spend, in sats.
         *
         * - [AmountMode.Manual]: parsed from the text field in the current input currency, then
         *   converted to sats.
         * - [AmountMode.SendMax]: full balance of the selected account.
         * - [AmountMode.FromCoins]: pickedSum of the current selection.
         */
        val currentAmountSats: Long get() = when (amountMode) {
            AmountMode.Manual -> amountInputToSats(amountInput, amountInputCurrency, btcFiatRate)
            // Balance is scaled by 100,000,000, so 0.5 becomes 50,000,000 sats. Without a selected
            // account this is 0.
            AmountMode.SendMax -> ((selectedAccount?.balance ?: 0.0) * 100_000_000).roundToLong()
            // This sums selectedUtxoKeys directly. In FromCoins mode that set equals
            // activeSelectedKeys. Keys that match no UTXO of the current account add nothing.
            AmountMode.FromCoins -> pickedSum
        }

        /**
         * What review action the inputs currently describe. The single source of truth for CTA
         * enablement — a state simply *has* a READY value or it doesn't.
         */
        val reviewReadiness: ReviewReadiness get() = if (isLightningLike) {
            // Invoice-driven: reviewed by recipient only.
            if (address.isNotBlank()) ReviewReadiness.Invoice(address) else ReviewReadiness.NotReady
        } else {
            // The invoice path above skips the amount and fee checks. Only on-chain sends need
            // them.
            onchainReadiness
        }

        /**
         * CTA enablement follows reviewReadiness alone and has no separate flag to keep in sync.
         */
        val isCtaEnabled: Boolean get() = reviewReadiness !is ReviewReadiness.NotReady

        private val onchainReadiness: ReviewReadiness get() {
            val acct = selectedAccount
            val amountReady = when (amountMode) {
                AmountMode.Manual -> amountInput.isNotBlank()
                AmountMode.SendMax -> true
                AmountMode.FromCoins -> selectedUtxoKeys.isNotEmpty()
            }
            // A preset counts only when estimates hold a rate for its priority, and it sends an
            // empty custom rate. A custom selection counts only with a positive rate and passes
            // its raw text through. A null result blocks review.
            val fee = when (val sel = feeSelection) {
                is FeeSelection.Preset ->
                    if (feeEstimates.hasRateFor(sel.priority)) sel.priority.feeTarget to "" else null
                is FeeSelection.Custom ->
                    if (sel.hasPositiveRate) FeeTarget.Custom to sel.rateInput else null
            }
            // All four checks must pass before on-chain review: an account, a non-blank address,
            // an amount and a usable fee. Otherwise the result is NotReady.
            if (acct == null || address.isBlank() || !amountReady || fee == null) {
                return ReviewReadiness.NotReady
            }
            val (feeTarget, custom) = fee
            // FromCoins also sets isSendMax, so only Manual sends a fixed amount. The input
            // selection comes from activeSelectedKeys, so it is built from an empty set outside
            // FromCoins.
            return ReviewReadiness.Onchain(
                SendReviewArgs(
                    accountId = acct.id,
                    address = address,
                    amountSats = currentAmountSats,
                    feeTarget = feeTarget,
                    customFeeSatVbyte = custom,
                    sendAll = amountMode == AmountMode.SendMax ||
                        amountMode == AmountMode.FromCoins,
                    selectedUtxoKeys = coinControlSelectionForReview(activeSelectedKeys),
                    note = labelDraft,
                )
            )
        }
    }

    /**
     * What the user is asking for, derived from the inputs — not a screen mode. Either an
     * invoice-driven pay (lightning sender) or a fee-backed on-chain send.
     */
    sealed interface ReviewReadiness {
        /** Nothing is reviewable yet. */
        data object NotReady : ReviewReadiness

        /**
         * Invoice-driven pay. Reviewed by recipient only — no fee target or amount rides along.
         */
        data class Invoice(val invoiceInput: String) : ReviewReadiness

        /** Fee-backed on-chain send. */
        data class Onchain(val args: SendReviewArgs) : ReviewReadiness
    }

    sealed interface Events {
        sealed interface UiEvents : Events {
            data class AccountSelected(val accountId: String) : UiEvents
            data class AddressChanged(val value: String) : UiEvents
            data class AmountChanged(val value: String) : UiEvents
            data class AmountModeChanged(val mode: AmountMode) : UiEvents
            data object CurrencyToggleTapped : UiEvents
            data class FeeSelectionChanged(val selection: FeeSelection) : UiEvents
            data class CustomFeeRateChanged(val value: String) : UiEvents
            data class RbfChanged(val enabled: Boolean) : UiEvents
            data class LabelChanged(val value: String) : UiEvents
            data class UtxoToggled(val key: String) : UiEvents
            data object AllUtxosSelected : UiEvents
            data object UtxoSelectionCleared : UiEvents
            data class PaymentRequestPrefilled(val address: String, val amountSats: Long) : UiEvents
        }

        sealed interface OneTimeEvents : Events {
            /** Asks the host to resolve the funding account. */
            data class ResolveFundingAccount(val accountId: String) : OneTimeEvents
        }
    }
}
