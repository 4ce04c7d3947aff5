package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.domain.models.Broker
import com.sybemex.thalia.brokers.presentation.models.BuyStep
import com.sybemex.thalia.brokers.presentation.models.ReceivingAccount

/**
 * The result of the pre-buy readiness check. Drives which body is shown: the
 * wizard, the sign-in entry point, the verification entry point, or the
 * unavailable state.
 *
 * [Ready] carries a [com.sybemex.thalia.brokers.presentation.models.BuyStep]
 * LIST derived from the provider's capabilities, not a single step.
 *
 * Integration-neutral: the check never branches on WHICH broker is selected,
 * only on its capabilities.
 */
sealed interface BuyFlowPreCheck {

    /** The provider can deliver and the session is usable: go to the wizard. */
    data class Ready(
        val provider: Broker,
        val steps: List<BuyStep>,
        val receivingAccount: ReceivingAccount,
        /**
         * The fiat currency codes the provider trades, from
         * `BrokerTradeConfig.currencies`; empty when no trade config is available.
         */
        val currencies: List<String>,
    ) : BuyFlowPreCheck

    /** The session isn't established and the provider needs the user to sign in. */
    data object NeedsSignIn : BuyFlowPreCheck

    /**
     * Signed in but trading is not allowed yet (e.g. registration or identity
     * verification still pending).
     *
     * [hostedFlowAvailable] is true when the session manager can host the
     * verification flow in-app.
     */
    data class NeedsVerification(
        val providerName: String,
        val hostedFlowAvailable: Boolean,
    ) : BuyFlowPreCheck

    /** Provider missing/disabled/not offering buy/unable to deliver bitcoin. */
    data object Unavailable : BuyFlowPreCheck
}
