package com.sybemex.thalia.brokers.data

import com.sybemex.thalia.brokers.domain.BrokerSessionRepository
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.BrokerSession
import com.sybemex.thalia.brokers.domain.models.EmailCodeChallenge
import com.sybemex.thalia.brokers.domain.models.HostedFlow
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.BrokersHost
import com.sybemex.thalia.platform.BrokersRpcs
import com.sybemex.thalia.protobuf.AddressSignatureBeginParams
import com.sybemex.thalia.protobuf.BeginSessionRequest
import com.sybemex.thalia.protobuf.CompleteSessionRequest
import com.sybemex.thalia.protobuf.EmailCodeBeginParams
import com.sybemex.thalia.protobuf.EmailCodeCompleteParams
import com.sybemex.thalia.protobuf.GetSessionStatusRequest
import com.sybemex.thalia.protobuf.GetVerificationLinkRequest

/**
 * [BrokerSessionRepository] backed by the host RPCs in [BrokersRpcs]. Stateless.
 *
 * Each service defaults to the singleton [BrokersHost] and can be replaced
 * through the constructor.
 */
internal class BrokerSessionRepositoryImpl(
    private val brokersGetSessionStatus: BrokersRpcs.GetSessionStatus = BrokersHost,
    private val brokersBeginSession: BrokersRpcs.BeginSession = BrokersHost,
    private val brokersCompleteSession: BrokersRpcs.CompleteSession = BrokersHost,
    private val brokersGetVerificationLink: BrokersRpcs.GetVerificationLink = BrokersHost,
) : BrokerSessionRepository {

    /**
     * verifyWithProvider is passed straight into the request, so the host decides whether to check
     * with the provider.
     */
    override suspend fun sessionStatus(
        brokerId: BrokerProvider,
        verifyWithProvider: Boolean,
    ): ThaliaResult<BrokerSession> =
        runCatchingCancellable {
            // Only the status field of the response is used, mapped to a BrokerSession.
            brokersGetSessionStatus
                .getSessionStatus(
                    GetSessionStatusRequest(
                        brokerId = brokerId.toProto(),
                        verifyWithProvider = verifyWithProvider,
                    ),
                )
                .status
                .toDomain()
        }

    /**
     * Starts the email-code flow by setting only the emailCode parameters on the begin request.
     */
    override suspend fun beginEmailCodeSession(
        brokerId: BrokerProvider,
        email: String,
    ): ThaliaResult<EmailCodeChallenge> =
        runCatchingCancellable {
            val response = brokersBeginSession.beginSession(
                BeginSessionRequest(
                    brokerId = brokerId.toProto(),
                    emailCode = EmailCodeBeginParams(email = email),
                ),
            )
            checkNotNull(response.emailCode?.toDomain()) { "beginSession returned no email-code challenge" }
        }

    /**
     * Returns a session rather than a challenge, because this flow needs no second step from the
     * user.
     */
    override suspend fun beginAddressSignatureSession(
        brokerId: BrokerProvider,
        accountCode: String,
    ): ThaliaResult<BrokerSession> =
        runCatchingCancellable {
            val response = brokersBeginSession.beginSession(
                BeginSessionRequest(
                    brokerId = brokerId.toProto(),
                    addressSignature = AddressSignatureBeginParams(accountCode = accountCode),
                ),
            )
            // If the host reports the session as not established, Absent is returned and no status
            // RPC is made.
            if (!response.established) return@runCatchingCancellable BrokerSession.Absent
            // verifyWithProvider is not set here, so the request uses the generated default for
            // that field.
            brokersGetSessionStatus
                .getSessionStatus(
                    GetSessionStatusRequest(
                        brokerId = brokerId.toProto(),
                    ),
                )
                .status
                .toDomain()
        }

    /**
     * challenge should be the one returned by beginEmailCodeSession for the same brokerId; it goes
     * back to the host as proto.
     */
    override suspend fun completeEmailCodeSession(
        brokerId: BrokerProvider,
        challenge: EmailCodeChallenge,
        code: String,
    ): ThaliaResult<BrokerSession> =
        runCatchingCancellable {
            brokersCompleteSession
                .completeSession(
                    CompleteSessionRequest(
                        brokerId = brokerId.toProto(),
                        emailCode = EmailCodeCompleteParams(
                            challenge = challenge.toProto(),
                            code = code,
                        ),
                    ),
                )
                .status
                .toDomain()
        }

    /**
     * Only HostedFlow.Verification is served; the returned string is the link exactly as the host
     * returns it.
     */
    override suspend fun hostedFlowLink(
        brokerId: BrokerProvider,
        kind: HostedFlow,
    ): ThaliaResult<String> =
        runCatchingCancellable {
            // Any other kind throws IllegalArgumentException before any RPC is sent.
            require(kind == HostedFlow.Verification) {
                "the only hosted flow a provider offers is verification, not $kind"
            }
            brokersGetVerificationLink
                .getVerificationLink(
                    GetVerificationLinkRequest(brokerId = brokerId.toProto()),
                )
                .link
        }
}
