/*
 * Chooses what the buy flow's delivery-account step shows, based on the state's receiving account.
 * Each missing case shows a shared missing-account layout with its own card, and the eligible case
 * shows the account picker. In the picker, Confirm is enabled only when a delivery account is set
 * in the draft and no submit is running. Selection, confirmation and account creation go back to
 * the caller through callbacks.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract
import com.sybemex.thalia.brokers.presentation.models.ReceivingAccount
import com.sybemex.thalia.core.domain.AccountSummary
import com.sybemex.thalia.core.ui.composables.CtaSpec

/**
 * The delivery-account picker for the buy flow.
 *
 * Falls back to a "missing account" screen when no eligible receiving account exists.
 */
@Composable
fun BrokerDeliveryAccountScreen(
    state: BrokerBuyScreenContract.UiState.Ready,
    onBack: () -> Unit,
    onSelect: (AccountSummary) -> Unit,
    onCreateArkadeAccount: () -> Unit,
    onAddAccount: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Binding the value lets the MissingArkade and Eligible branches use it smart-cast, for
    // example to read the eligible accounts.
    when (val receiving = state.receivingAccount) {
        // Matched by equality rather than a type check, so this branch has no data to pass on.
        ReceivingAccount.MissingBitcoin -> MissingDeliveryAccount(state.providerName, onBack) {
            MissingBitcoinAccountCard(onAddAccount = onAddAccount)
        }

        is ReceivingAccount.MissingArkade -> MissingDeliveryAccount(state.providerName, onBack) {
            MissingArkadeAccountCard(receiving, onCreateArkadeAccount)
        }

        is ReceivingAccount.Eligible -> BrokerAccountPickerScreen(
            barTitle = "Buy Bitcoin",
            title = DELIVERY_ACCOUNT_TITLE,
            subtitle = deliverySubtitleFor(state.providerName),
            accounts = receiving.accounts,
            selectedAccountId = state.draft.deliveryAccount?.id,
            primaryCta = CtaSpec(
                text = if (state.submitting) "Confirming…" else "Confirm",
                onClick = onConfirm,
                enabled = state.draft.deliveryAccount != null && !state.submitting,
                testId = "broker_primary_cta",
            ),
            onBack = onBack,
            onSelect = onSelect,
            footer = submitFooterFor(state.submit),
        )
    }
}

/**
 * Gives both missing cases the same bar title, heading and subtitle, so they differ only in the
 * card passed as content.
 */
@Composable
private fun MissingDeliveryAccount(
    providerName: String,
    onBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = "Buy Bitcoin",
            title = DELIVERY_ACCOUNT_TITLE,
            subtitle = noDeliveryAccountSubtitleFor(providerName),
        ),
        onBack = onBack,
        content = content,
    )
}

/**
 * Shared by the picker and the missing-account layout, so the step keeps one heading.
 */
private const val DELIVERY_ACCOUNT_TITLE = "Where should it go?"
