/*
 * Runs signer init, status and verify as suspend calls that exchange protobuf request and response
 * messages. Each returns the response itself rather than a ThaliaResult, so any failure can only
 * surface as a thrown exception.
 */
package com.sybemex.thalia.signers.domain

import com.sybemex.thalia.protobuf.SignerInitRequest
import com.sybemex.thalia.protobuf.SignerInitResponse
import com.sybemex.thalia.protobuf.SignerStatusRequest
import com.sybemex.thalia.protobuf.SignerStatusResponse
import com.sybemex.thalia.protobuf.SignerVerifyRequest
import com.sybemex.thalia.protobuf.SignerVerifyResponse

interface DevicePairingClient {
    suspend fun signerInit(request: SignerInitRequest): SignerInitResponse
    suspend fun signerStatus(request: SignerStatusRequest): SignerStatusResponse
    suspend fun signerVerify(request: SignerVerifyRequest): SignerVerifyResponse
}
