@file:JvmName("BuyFlowPreCheckKt")

package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.domain.models.BrokerCapabilities
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.isEstablished
import com.sybemex.thalia.brokers.domain.models.needsUserToSignIn
import com.sybemex.thalia.brokers.presentation.models.AccountCreationState
import com.sybemex.thalia.brokers.presentation.models.ReceivingAccount
import com.sybemex.thalia.brokers.presentation.models.buyStepsFor
import com.sybemex.thalia.core.domain.AccountSummary
import com.sybemex.thalia.core.domain.Rail

/**
 * The readiness logic of the buy flow's pre-check. It only touches the
 * [BrokerSessionManager] and the catalog types.
 *
 * Order matters: missing / disabled / can't-buy / no delivery rail → [BuyFlowPreCheck.Unavailable];
 * an unestablished session whose auth kind needs the user → [BuyFlowPreCheck.NeedsSignIn];
 * trading not allowed by the trade config → [BuyFlowPreCheck.NeedsVerification];
 * otherwise [BuyFlowPreCheck.Ready] with steps driven by the provider's
 * [BrokerCapabilities] and the receiving-account mode derived from the
 * eligible-account list.
 */
suspend fun preCheckBuyFlow(
    sessionManager: BrokerSessionManager,
    brokerId: BrokerProvider,
): BuyFlowPreCheck {
    // Refreshed before the lookup so the enabled and offersBuy checks below read the current
    // provider list, not a stale one.
    sessionManager.refreshProviders()
    val provider = sessionManager.provider(brokerId)
        ?: return BuyFlowPreCheck.Unavailable
    if (!provider.enabled || !provider.capabilities.offersBuy) {
        return BuyFlowPreCheck.Unavailable
    }
    val eligibleAccounts = sessionManager.eligibleDeliveryAccounts(brokerId)
    // With nothing eligible, the broker must still deliver on Ark OOR or
    // on-chain for the user to be routed to create a receiving account.
    val canDeliver = eligibleAccounts.isNotEmpty() ||
        provider.capabilities.deliversOn(Rail.ArkOutOfRound) ||
        provider.capabilities.deliversOn(Rail.Onchain)
    if (!canDeliver) {
        return BuyFlowPreCheck.Unavailable
    }
    // The canDeliver guard above means an empty eligible list here always comes with Ark OOR or
    // on-chain delivery, so MissingBitcoin implies on-chain delivery.
    val receivingAccount = receivingAccountFor(eligibleAccounts, provider.capabilities)

    // With no eligible accounts the session is resolved with a null account id.
    val currentSession =
        sessionManager.resolveSession(brokerId, eligibleAccounts.firstOrNull()?.id)

    // An unestablished session whose auth kind doesn't need the user falls through to the
    // trade-config check.
    if (!currentSession.isEstablished && provider.capabilities.authKind.needsUserToSignIn) {
        return BuyFlowPreCheck.NeedsSignIn
    }

    // Steps depend only on capabilities, not on the session or trade config.
    val steps = buyStepsFor(provider.capabilities)

    // Session ✓ but trading not allowed yet → verification, not a quote.
    val tradeConfig = sessionManager.refreshTradeConfig(brokerId)
    // tradeConfig may be null here; what a null config means is left to tradingAllowed.
    if (!sessionManager.tradingAllowed(tradeConfig)) {
        return BuyFlowPreCheck.NeedsVerification(
            providerName = provider.displayName,
            hostedFlowAvailable = sessionManager.canHostVerification(brokerId),
        )
    }

    return BuyFlowPreCheck.Ready(
        provider = provider,
        steps = steps,
        receivingAccount = receivingAccount,
        // Falls back to an empty list when no trade config is available.
        currencies = tradeConfig?.currencies.orEmpty(),
    )
}

/** The user's eligible accounts → the Ready state's receiving-account mode. */
private fun receivingAccountFor(
    eligibleAccounts: List<AccountSummary>,
    capabilities: BrokerCapabilities,
): ReceivingAccount = when {
    eligibleAccounts.isNotEmpty() -> ReceivingAccount.Eligible(eligibleAccounts)
    // Ark OOR with nothing eligible: an Ark account must be created before any buy.
    capabilities.deliversOn(Rail.ArkOutOfRound) ->
        ReceivingAccount.MissingArkade(AccountCreationState.NotStarted)
    // Nothing eligible and no Ark OOR delivery: a bitcoin account is missing.
    else -> ReceivingAccount.MissingBitcoin
}
