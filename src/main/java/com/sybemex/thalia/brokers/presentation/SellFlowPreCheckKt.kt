@file:JvmName("SellFlowPreCheckKt")

package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.isEstablished
import com.sybemex.thalia.brokers.domain.models.needsUserToSignIn
import com.sybemex.thalia.brokers.presentation.models.SellStep
import com.sybemex.thalia.brokers.presentation.models.sellStepsFor

/**
 * Works out whether the sell flow can start for [brokerId], after refreshing the provider list:
 * the provider must offer selling, have a source account when the steps need one, have an
 * established session when its auth kind requires sign-in, and allow trading.
 */
internal suspend fun preCheckSellFlow(
    sessionManager: BrokerSessionManager,
    brokerId: BrokerProvider,
): SellFlowPreCheck {
    // Refresh first so the lookup below sees current enabled and capability flags.
    sessionManager.refreshProviders()
    val provider = sessionManager.provider(brokerId) ?: return SellFlowPreCheck.Unavailable
    if (!provider.enabled || !provider.capabilities.offersSell) return SellFlowPreCheck.Unavailable
    val steps = sellStepsFor(provider.capabilities)
    val eligible = sessionManager.eligibleSourceAccounts(brokerId)
    // When steps skip the source account, an empty list passes and the session below resolves with
    // a null account id.
    if (SellStep.SourceAccount in steps && eligible.isEmpty()) {
        return SellFlowPreCheck.NoEligibleAccount(provider.displayName)
    }
    val session = sessionManager.resolveSession(brokerId, eligible.firstOrNull()?.id)
    // An unestablished session blocks only when the auth kind needs user sign-in.
    if (!session.isEstablished && provider.capabilities.authKind.needsUserToSignIn) {
        return SellFlowPreCheck.NeedsSignIn
    }
    val tradeConfig = sessionManager.refreshTradeConfig(brokerId)
    // tradeConfig may be null; Ready then falls back to an empty currency list.
    if (!sessionManager.tradingAllowed(tradeConfig)) {
        return SellFlowPreCheck.NeedsVerification(
            providerName = provider.displayName,
            hostedFlowAvailable = sessionManager.canHostVerification(brokerId),
        )
    }
    return SellFlowPreCheck.Ready(
        provider = provider,
        steps = steps,
        currencies = tradeConfig?.currencies.orEmpty(),
        eligibleAccounts = if (SellStep.SourceAccount in steps) eligible else emptyList(),
    )
}
