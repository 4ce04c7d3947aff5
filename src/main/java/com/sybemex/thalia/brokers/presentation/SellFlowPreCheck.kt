package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.domain.models.Broker
import com.sybemex.thalia.brokers.presentation.models.SellStep
import com.sybemex.thalia.core.domain.AccountSummary

/**
 * Result of [preCheckSellFlow]. The sell screen acts on this to decide whether the flow can start.
 */
sealed interface SellFlowPreCheck {
    data object Unavailable : SellFlowPreCheck
    /**
     * eligibleAccounts is empty whenever steps lack a source-account step.
     */
    data class Ready(
        val provider: Broker,
        val steps: List<SellStep>,
        val currencies: List<String>,
        val eligibleAccounts: List<AccountSummary>,
    ) : SellFlowPreCheck
    /**
     * Raised when trading is not allowed; hostedFlowAvailable reports whether verification can be
     * done through a hosted flow.
     */
    data class NeedsVerification(val providerName: String, val hostedFlowAvailable: Boolean) : SellFlowPreCheck
    data class NoEligibleAccount(val providerName: String) : SellFlowPreCheck
    data object NeedsSignIn : SellFlowPreCheck
}
