package com.sybemex.thalia.protobuf

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcStreamingCall
import com.squareup.wire.Service

/**
 * The Nearby service enables clients to implement nearby message flows.
 */
interface NearbyClient : Service {
  /** Streaming call that finds a payment request nearby. */
  fun FindPaymentRequest(): GrpcStreamingCall<FindPaymentRequestRequest, FindPaymentRequestResponse>

  /** Gets the status for nearby. */
  fun GetNearbyStatus(): GrpcCall<GetNearbyStatusRequest, GetNearbyStatusResponse>

  /** Streaming call that shares a payment request nearby. */
  fun SharePaymentRequest(): GrpcStreamingCall<SharePaymentRequestRequest, SharePaymentRequestResponse>
}
