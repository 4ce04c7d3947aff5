/*
 * Maps the integer wire codes 0 through 8 to enum constants and back, so Wire can read and write
 * this proto3 enum. The companion adapter sends every decode through fromValue, which returns null
 * for any code outside that range.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class NearbyFailureReason(
  override val value: Int
) : WireEnum {
  /**
   * Zero is the proto3 default, and this constant is also handed to the adapter below as its
   * default value.
   */
  NEARBY_FAILURE_REASON_UNSPECIFIED(0),
  NEARBY_FAILURE_REASON_CONNECT_FAILED(1),
  NEARBY_FAILURE_REASON_TIMEOUT(2),
  NEARBY_FAILURE_REASON_HANDSHAKE_FAILED(3),
  NEARBY_FAILURE_REASON_PROTOCOL_ERROR(4),
  NEARBY_FAILURE_REASON_VERSION_UNSUPPORTED(5),
  NEARBY_FAILURE_REASON_PAYLOAD_INVALID(6),
  NEARBY_FAILURE_REASON_PEER_BUSY(7),
  NEARBY_FAILURE_REASON_RADIO_ERROR(8),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NearbyFailureReason> = object : EnumAdapter<NearbyFailureReason>(
      NearbyFailureReason::class,
      Syntax.PROTO_3,
      NEARBY_FAILURE_REASON_UNSPECIFIED
    ) {
      // Decoding reuses the lookup table below; a null result for an unlisted code is left for
      // EnumAdapter to handle.
      override fun fromValue(value: Int): NearbyFailureReason? = NearbyFailureReason.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): NearbyFailureReason? = when (value) {
      0 -> NEARBY_FAILURE_REASON_UNSPECIFIED
      1 -> NEARBY_FAILURE_REASON_CONNECT_FAILED
      2 -> NEARBY_FAILURE_REASON_TIMEOUT
      3 -> NEARBY_FAILURE_REASON_HANDSHAKE_FAILED
      4 -> NEARBY_FAILURE_REASON_PROTOCOL_ERROR
      5 -> NEARBY_FAILURE_REASON_VERSION_UNSUPPORTED
      6 -> NEARBY_FAILURE_REASON_PAYLOAD_INVALID
      7 -> NEARBY_FAILURE_REASON_PEER_BUSY
      8 -> NEARBY_FAILURE_REASON_RADIO_ERROR
      else -> null
    }
  }
}
