/*
 * Maps the wire integers 0 to 3 to unavailability reasons and back, with a companion EnumAdapter
 * that decodes through fromValue and takes UNAVAILABILITY_REASON_UNSPECIFIED as its default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Reason that an operation is unavailable.
 */
enum class UnavailabilityReason(
  override val `value`: Int,
) : WireEnum {
  /**
   * Value 0 is the proto3 default, so Unavailability leaves it out when encoding.
   */
  UNAVAILABILITY_REASON_UNSPECIFIED(0),
  /**
   * Still syncing.
   */
  UNAVAILABILITY_REASON_SYNCING(1),
  /**
   * The operator cannot be reached.
   */
  UNAVAILABILITY_REASON_OPERATOR_UNREACHABLE(2),
  /**
   * The feature is not configured.
   */
  UNAVAILABILITY_REASON_NOT_CONFIGURED(3);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UnavailabilityReason> = object : EnumAdapter<UnavailabilityReason>(
      UnavailabilityReason::class, 
      PROTO_3, 
      UNAVAILABILITY_REASON_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): UnavailabilityReason? = UnavailabilityReason.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): UnavailabilityReason? = when (value) {
      0 -> UNAVAILABILITY_REASON_UNSPECIFIED
      1 -> UNAVAILABILITY_REASON_SYNCING
      2 -> UNAVAILABILITY_REASON_OPERATOR_UNREACHABLE
      3 -> UNAVAILABILITY_REASON_NOT_CONFIGURED
      else -> null
    }
  }
}
