package com.sybemex.thalia.platform

import com.sybemex.thalia.protobuf.FindPaymentRequestRequest
import com.sybemex.thalia.protobuf.FindPaymentRequestResponse
import com.sybemex.thalia.protobuf.GetNearbyStatusRequest
import com.sybemex.thalia.protobuf.GetNearbyStatusResponse
import com.sybemex.thalia.protobuf.SharePaymentRequestRequest
import com.sybemex.thalia.protobuf.SharePaymentRequestResponse
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.flow.Flow

/**
 * The neighbour-to-neighbour RPCs: reporting nearby status
 * (`get-nearby-status`) and sharing a Payment Request between neighbours
 * (`share-payment-request` / `find-payment-request`).
 */
object NearbyRpcs {

    /** Request/response RPC that reports nearby status. */
    interface GetNearbyStatus {
        /**
         * Kotlin has no checked exceptions; this list lets Java callers catch these checked types,
         * which javac otherwise rejects as never thrown. Keep it matching what implementations
         * throw.
         */
        @Throws(
            IOException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class,
        )
        suspend fun getNearbyStatus(request: GetNearbyStatusRequest): GetNearbyStatusResponse
    }

    /** Advertiser-side. Opens a stream of [SharePaymentRequestResponse]s. */
    interface SharePaymentRequest {
        /**
         * Not a suspend function; responses reach the caller only through the returned Flow as it
         * is collected.
         */
        fun sharePaymentRequest(request: SharePaymentRequestRequest): Flow<SharePaymentRequestResponse>
    }

    /** Scanner-side counterpart to [SharePaymentRequest]. */
    interface FindPaymentRequest {
        /**
         * Same shape as sharePaymentRequest: results arrive through the collected Flow.
         */
        fun findPaymentRequest(request: FindPaymentRequestRequest): Flow<FindPaymentRequestResponse>
    }
}
