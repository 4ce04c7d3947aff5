/*
 * Declares the signer operations as nine single-method interfaces under one object, each a suspend
 * function mapping one protobuf request message to its response. SignersHostApi combines them, so
 * an implementation must provide all nine, while a consumer may depend on a single interface.
 */
package com.sybemex.thalia.platform

import com.sybemex.thalia.protobuf.DecodeAirgappedExportRequest
import com.sybemex.thalia.protobuf.DecodeAirgappedExportResponse
import com.sybemex.thalia.protobuf.EncodeSignablePSBTRequest
import com.sybemex.thalia.protobuf.EncodeSignablePSBTResponse
import com.sybemex.thalia.protobuf.GetSignerXPubRequest
import com.sybemex.thalia.protobuf.GetSignerXPubResponse
import com.sybemex.thalia.protobuf.NextAccountNumberRequest
import com.sybemex.thalia.protobuf.NextAccountNumberResponse
import com.sybemex.thalia.protobuf.PrepareDeviceForMultisigRequest
import com.sybemex.thalia.protobuf.PrepareDeviceForMultisigResponse
import com.sybemex.thalia.protobuf.SignerInitRequest
import com.sybemex.thalia.protobuf.SignerInitResponse
import com.sybemex.thalia.protobuf.SignerStatusRequest
import com.sybemex.thalia.protobuf.SignerStatusResponse
import com.sybemex.thalia.protobuf.SignerVerifyRequest
import com.sybemex.thalia.protobuf.SignerVerifyResponse
import com.sybemex.thalia.protobuf.SubmitSignedPSBTRequest
import com.sybemex.thalia.protobuf.SubmitSignedPSBTResponse

import java.io.IOException
import java.lang.reflect.InvocationTargetException

object SignersRpcs {
    /**
     * The first six interfaces, SignerStatus through PrepareDeviceForMultisig, declare no checked
     * exceptions, so Java callers see none in their signatures.
     */
    interface SignerStatus {
        suspend fun signerStatus(request: SignerStatusRequest): SignerStatusResponse
    }

    interface SignerInit {
        suspend fun signerInit(request: SignerInitRequest): SignerInitResponse
    }

    interface SignerVerify {
        suspend fun signerVerify(request: SignerVerifyRequest): SignerVerifyResponse
    }

    interface GetSignerXPub {
        suspend fun getSignerXPub(request: GetSignerXPubRequest): GetSignerXPubResponse
    }

    interface NextAccountNumber {
        suspend fun nextAccountNumber(request: NextAccountNumberRequest): NextAccountNumberResponse
    }

    interface PrepareDeviceForMultisig {
        suspend fun prepareDeviceForMultisig(
            request: PrepareDeviceForMultisigRequest
        ): PrepareDeviceForMultisigResponse
    }

    interface DecodeAirgappedExport {
        @Throws(
            IOException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * Suspend functions compile with an extra continuation parameter and an Object return
         * type, so a Java caller sees a different signature from the one Kotlin code sees.
         */
        suspend fun decodeAirgappedExport(
            request: DecodeAirgappedExportRequest
        ): DecodeAirgappedExportResponse
    }

    interface EncodeSignablePSBT {
        @Throws(
            IOException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        suspend fun encodeSignablePSBT(request: EncodeSignablePSBTRequest): EncodeSignablePSBTResponse
    }

    interface SubmitSignedPSBT {
        /**
         * Shares the exception list above; changing one list without the others makes the
         * Java-visible signatures of the export and PSBT calls diverge.
         */
        @Throws(
            IOException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        suspend fun submitSignedPSBT(request: SubmitSignedPSBTRequest): SubmitSignedPSBTResponse
    }
}
