/*
 * Implements DevicePairingClient by forwarding status, init and verify requests to SignersHost.
 * Each method passes its request on unchanged and returns the host's response. Each call is
 * wrapped in retryGoWithTimeout, so all three share whatever retry and timeout handling it
 * applies. The class holds no state, so it imposes no order on the calls.
 */
package com.sybemex.thalia.signers.data

import com.sybemex.thalia.core.coroutines.retryGoWithTimeout
import com.sybemex.thalia.platform.SignersHost
import com.sybemex.thalia.protobuf.SignerInitRequest
import com.sybemex.thalia.protobuf.SignerInitResponse
import com.sybemex.thalia.protobuf.SignerStatusRequest
import com.sybemex.thalia.protobuf.SignerStatusResponse
import com.sybemex.thalia.protobuf.SignerVerifyRequest
import com.sybemex.thalia.protobuf.SignerVerifyResponse
import com.sybemex.thalia.signers.domain.DevicePairingClient

class DevicePairingClientImpl : DevicePairingClient {

    override suspend fun signerStatus(
        request: SignerStatusRequest
    ): SignerStatusResponse {
        return retryGoWithTimeout {
            SignersHost.signerStatus(request)
        }
    }

    override suspend fun signerInit(
        request: SignerInitRequest
    ): SignerInitResponse {
        return retryGoWithTimeout {
            SignersHost.signerInit(request)
        }
    }

    override suspend fun signerVerify(
        request: SignerVerifyRequest
    ): SignerVerifyResponse {
        return retryGoWithTimeout {
            SignersHost.signerVerify(request)
        }
    }
}
