/*
 * Signs a message by wrapping the account code, address and message in a SignMessageRequest for
 * the injected WalletRpcs.SignMessage, which defaults to WalletHost. Only the reply's signature
 * field is returned, inside the ThaliaResult built by runCatchingCancellable.
 */
package com.sybemex.thalia.signers.data

import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.platform.WalletRpcs
import com.sybemex.thalia.protobuf.SignMessageRequest
import com.sybemex.thalia.signers.domain.MessageSigningRepository

/**
 * [MessageSigningRepository] backed by the host's [WalletRpcs.SignMessage].
 */
internal class MessageSigningRepositoryImpl(
    private val signMessage: WalletRpcs.SignMessage = WalletHost,
) : MessageSigningRepository {
    /**
     * All three strings go to the host unchanged, with no checks here, so empty or malformed input
     * reaches the RPC as it is.
     */
    override suspend fun sign(
        accountCode: String,
        address: String,
        message: String,
    ): ThaliaResult<String> = runCatchingCancellable {
        signMessage.signMessage(
            SignMessageRequest(
                accountCode = accountCode,
                address = address,
                message = message,
            ),
        ).signature
    }
}
