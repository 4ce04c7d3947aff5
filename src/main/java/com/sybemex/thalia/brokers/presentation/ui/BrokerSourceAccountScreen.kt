/*
 * Shows the sell flow's source-account step by passing the Ready state to the shared account
 * picker, which lists the eligible accounts and marks the draft's chosen one. Back, select and
 * Continue taps go straight to the caller's callbacks, and state.ctaEnabled decides whether
 * Continue is enabled.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract
import com.sybemex.thalia.core.domain.AccountSummary
import com.sybemex.thalia.core.ui.composables.CtaSpec

/** Which account is selling — pick one of the eligible accounts. */
@Composable
fun BrokerSourceAccountScreen(
    state: BrokerSellScreenContract.UiState.Ready,
    onBack: () -> Unit,
    onSelect: (AccountSummary) -> Unit,
    onContinue: () -> Unit,
) {
    // selectedAccountId is null while the draft has no source account, so no row is marked then.
    BrokerAccountPickerScreen(
        barTitle = "Sell Bitcoin",
        title = "Which account is selling?",
        subtitle = sourceAccountSubtitleFor(state.providerName),
        accounts = state.eligibleAccounts,
        selectedAccountId = state.draft.sourceAccount?.id,
        primaryCta = CtaSpec(
            text = "Continue",
            onClick = onContinue,
            enabled = state.ctaEnabled,
            testId = "broker_primary_cta",
        ),
        onBack = onBack,
        onSelect = onSelect,
    )
}
