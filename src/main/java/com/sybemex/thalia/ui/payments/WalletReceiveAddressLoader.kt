/*
 * Loads a receive address by forwarding the request to WalletHost inside retryGoWithTimeout.
 */
package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.core.coroutines.retryGoWithTimeout
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.GetReceiveAddressResponse

/** [ReceiveAddressLoader] calling `WalletHost.getReceiveAddress` with retry and timeout. */
class WalletReceiveAddressLoader : ReceiveAddressLoader {
    /**
     * The request goes through unchanged, and nothing here maps or catches the result, so the
     * wrapper's response or failure reaches the caller directly.
     */
    override suspend fun load(request: GetReceiveAddressRequest): GetReceiveAddressResponse =
        retryGoWithTimeout { WalletHost.getReceiveAddress(request) }
}
