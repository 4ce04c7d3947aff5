package com.sybemex.thalia.brokers.presentation

import co.touchlab.kermit.Severity
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.brokers.domain.BrokerDirectoryRepository
import com.sybemex.thalia.brokers.domain.BrokerSessionRepository
import com.sybemex.thalia.brokers.domain.BrokerTradeRepository
import com.sybemex.thalia.brokers.domain.models.AuthKind
import com.sybemex.thalia.brokers.domain.models.Broker
import com.sybemex.thalia.brokers.domain.models.BrokerCapabilities
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.BrokerSession
import com.sybemex.thalia.brokers.domain.models.BrokerTradeConfig
import com.sybemex.thalia.brokers.domain.models.HostedFlow
import com.sybemex.thalia.brokers.domain.models.VerificationState
import com.sybemex.thalia.brokers.domain.models.isEstablished
import com.sybemex.thalia.core.domain.AccountSummary
import com.sybemex.thalia.core.domain.AddressOwnershipProof
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * Owns broker session resolution: loading the provider directory, probing any existing session,
 * and starting an address-signature session with a user-chosen account. It also exposes the
 * broker's trade config, verification link and the on-device accounts eligible for a broker.
 *
 * It depends only on the domain interfaces ([BrokerDirectoryRepository], [BrokerSessionRepository],
 * [BrokerTradeRepository], [AccountRepository]), which are constructor-injected.
 */
public class BrokerSessionManager(
    private val accounts: AccountRepository,
    private val directory: BrokerDirectoryRepository,
    private val sessions: BrokerSessionRepository,
    private val trades: BrokerTradeRepository,
) {
    private val logger = thaliaLogger("BrokerSessionManager")

    /**
     * Starts empty, so until refreshProviders succeeds provider() returns null for every id. That
     * means no session start, no hosted verification and no eligible accounts.
     */
    private val _providers = MutableStateFlow<List<Broker>>(emptyList())

    /** The broker directory, as last fetched by [refreshProviders]. */
    public val providers: StateFlow<List<Broker>> = _providers.asStateFlow()

    /**
     * Fetches the broker directory and returns whether it loaded. On failure the prior list is kept
     * and the failure is logged.
     */
    public suspend fun refreshProviders(): Boolean {
        val result = directory.listBrokers()
        // A successful but empty directory still replaces the previous list.
        if (result is ThaliaResult.Success) _providers.value = result.value
        if (result is ThaliaResult.Failure) logger.logFailure(result.error, "refreshProviders")
        return result is ThaliaResult.Success
    }

    /** The directory entry for [id], or null if it is not in the currently fetched list. */
    public fun provider(id: BrokerProvider): Broker? = _providers.value.firstOrNull { it.id == id }

    /**
     * Resolves the current session for [id]. Probe-first so an already-established session is never
     * clobbered. A start is attempted only when the probed session is not established *and* the
     * broker is address-signature *and* the caller supplied a [signingAccountCode]; otherwise the
     * probed session is returned as is.
     *
     * Every broker-side failure is logged and degrades to [BrokerSession.Absent]; nothing throws
     * into the caller.
     */
    public suspend fun resolveSession(
        id: BrokerProvider,
        signingAccountCode: String? = null,
    ): BrokerSession {
        // Read from the cached directory, not fetched. An unknown id gives null here, which rules
        // out a start below.
        val authKind = provider(id)?.capabilities?.authKind
        // A failed probe becomes Absent, which is not established, so it can still fall through to
        // a start attempt.
        val probed = when (val status = sessions.sessionStatus(id, true)) {
            is ThaliaResult.Success -> status.value
            is ThaliaResult.Failure -> {
                logger.logFailure(status.error, "resolveSession")
                BrokerSession.Absent
            }
        }
        // Any one of these conditions returns the probed value unchanged. That includes an Absent
        // from a failed probe when no account code was passed.
        if (probed.isEstablished || authKind != AuthKind.AddressSignature || signingAccountCode == null) {
            return probed
        }
        // Any start failure collapses to Absent, the same value as no session, so callers cannot
        // tell the two apart.
        return when (val started = sessions.beginAddressSignatureSession(id, signingAccountCode)) {
            is ThaliaResult.Success -> started.value
            is ThaliaResult.Failure -> {
                logger.logFailure(started.error, "beginAddressSignatureSession")
                BrokerSession.Absent
            }
        }
    }

    /** Loads [id]'s trade config; null (with a warning logged) if it could not be loaded. */
    public suspend fun refreshTradeConfig(id: BrokerProvider): BrokerTradeConfig? =
        when (val result = trades.tradeConfig(id)) {
            is ThaliaResult.Success -> result.value
            is ThaliaResult.Failure -> {
                logger.logFailure(result.error, "refreshTradeConfig", Severity.Warn)
                // tradingAllowed treats this null as allowed, since only an explicit Required
                // blocks.
                null
            }
        }

    /**
     * Whether a buy/sell may proceed for [config]. Per-rail limits are not enforced here; trading is
     * blocked only when verification is required.
     */
    public fun tradingAllowed(config: BrokerTradeConfig?): Boolean =
        config?.verification != VerificationState.Required

    /**
     * True when the broker can host a verification flow, i.e. the verify-identity affordance should
     * be offered at all.
     */
    public fun canHostVerification(id: BrokerProvider): Boolean =
        provider(id)?.capabilities?.offers(HostedFlow.Verification) == true

    /** The broker-hosted verification URL for [id], or null if no link could be returned. */
    public suspend fun verificationLink(id: BrokerProvider): String? =
        when (val result = sessions.hostedFlowLink(id, HostedFlow.Verification)) {
            is ThaliaResult.Success -> result.value
            is ThaliaResult.Failure -> {
                logger.logFailure(result.error, "verificationLink")
                null
            }
        }

    /**
     * On-device accounts eligible to be a delivery destination for [id]: those that can prove
     * [BrokerCapabilities.deliveryProofs] ([canProve]). Empty when the directory entry is not loaded.
     */
    public suspend fun eligibleDeliveryAccounts(id: BrokerProvider): List<AccountSummary> =
        eligibleAccounts(id) { capabilities -> capabilities.deliveryProofs }

    /**
     * On-device accounts eligible to be a buy source for [id]: the mirror of
     * [eligibleDeliveryAccounts] over [BrokerCapabilities.sourceProofs].
     */
    public suspend fun eligibleSourceAccounts(id: BrokerProvider): List<AccountSummary> =
        eligibleAccounts(id) { capabilities -> capabilities.sourceProofs }

    /**
     * Filters the on-device accounts by the proofs [required] demands. If no accounts are loaded yet,
     * fetches them once first; an empty list is returned when that fetch fails.
     */
    private suspend fun eligibleAccounts(
        id: BrokerProvider,
        required: (BrokerCapabilities) -> List<AddressOwnershipProof>,
    ): List<AccountSummary> {
        // Checked before touching accounts, so an unloaded directory never triggers an account
        // refresh.
        val capabilities = provider(id)?.capabilities ?: return emptyList()
        // Only an empty list triggers the refresh. When the device truly has no accounts, every
        // call refreshes again.
        if (accounts.accounts.first().isEmpty()) {
            val refreshed = accounts.refreshAccounts()
            if (refreshed is ThaliaResult.Failure) logger.logFailure(refreshed.error, "eligibleAccounts")
            // A successful refresh that still yields no accounts falls through to filter an empty
            // list.
            if (refreshed is ThaliaResult.Failure) return emptyList()
        }
        val demanded = required(capabilities)
        // Read again rather than reusing the first value, so accounts loaded by the refresh are
        // included.
        return accounts.accounts.first().filter { it.canProve(demanded) }
    }
}
