package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * NearbyAvailability describes whether the device is ready to perform
 * nearby flows.
 */
enum class NearbyAvailability(
  override val `value`: Int
) : WireEnum {
  /**
   * The nearby availability is not specified. This is the default
   * value of the enum.
   */
  NEARBY_AVAILABILITY_UNSPECIFIED(0),
  /** Nearby is available. */
  NEARBY_AVAILABILITY_AVAILABLE(1),
  /** Bluetooth is turned off. */
  NEARBY_AVAILABILITY_BLUETOOTH_OFF(2),
  /** The permission needed for nearby was denied. */
  NEARBY_AVAILABILITY_PERMISSION_DENIED(3),
  /** Nearby is not supported by the operating system. */
  NEARBY_AVAILABILITY_UNSUPPORTED_OS(4),
  /** Nearby is not supported by the device's peripheral. */
  NEARBY_AVAILABILITY_PERIPHERAL_UNSUPPORTED(5),
  /**
   * Any new constant needs a matching branch in fromValue, or its number decodes as unknown.
   */
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NearbyAvailability> = object : EnumAdapter<NearbyAvailability>(
      NearbyAvailability::class,
      PROTO_3,
      NEARBY_AVAILABILITY_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): NearbyAvailability? = NearbyAvailability.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): NearbyAvailability? = when (value) {
      0 -> NEARBY_AVAILABILITY_UNSPECIFIED
      1 -> NEARBY_AVAILABILITY_AVAILABLE
      2 -> NEARBY_AVAILABILITY_BLUETOOTH_OFF
      3 -> NEARBY_AVAILABILITY_PERMISSION_DENIED
      4 -> NEARBY_AVAILABILITY_UNSUPPORTED_OS
      5 -> NEARBY_AVAILABILITY_PERIPHERAL_UNSUPPORTED
      else -> null
    }
  }
}
