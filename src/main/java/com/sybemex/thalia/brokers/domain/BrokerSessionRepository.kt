package com.sybemex.thalia.brokers.domain

import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.BrokerSession
import com.sybemex.thalia.brokers.domain.models.EmailCodeChallenge
import com.sybemex.thalia.brokers.domain.models.HostedFlow
import com.sybemex.thalia.core.result.ThaliaResult

/** Authentication / session bridge. */
interface BrokerSessionRepository {
    /**
     * verifyWithProvider defaults to false. A plain call does not ask for a check with the
     * provider; pass true to request one.
     */
    suspend fun sessionStatus(
        brokerId: BrokerProvider,
        verifyWithProvider: Boolean = false,
    ): ThaliaResult<BrokerSession>

    /** Step 1 of the emailed-code sign-in for `email`. */
    suspend fun beginEmailCodeSession(
        brokerId: BrokerProvider,
        email: String,
    ): ThaliaResult<EmailCodeChallenge>

    /** Step 2: submit the emailed `code` for the given challenge. */
    suspend fun completeEmailCodeSession(
        brokerId: BrokerProvider,
        challenge: EmailCodeChallenge,
        code: String,
    ): ThaliaResult<BrokerSession>

    /** Starts an address-signature sign-in for `accountCode`. */
    suspend fun beginAddressSignatureSession(
        brokerId: BrokerProvider,
        accountCode: String,
    ): ThaliaResult<BrokerSession>

    /** A link to a hosted broker flow of the given kind. */
    suspend fun hostedFlowLink(
        brokerId: BrokerProvider,
        kind: HostedFlow,
    ): ThaliaResult<String>
}
