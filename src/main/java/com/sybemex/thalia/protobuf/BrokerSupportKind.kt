/*
 * Names the kinds of support contact a broker can offer as proto3 enum constants with fixed wire
 * numbers. fromValue maps the numbers 0 to 6 back to constants and gives null for any other
 * number. ADAPTER calls it when decoding.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class BrokerSupportKind(
  override val value: Int,
) : WireEnum {
  BROKER_SUPPORT_KIND_UNSPECIFIED(0),
  BROKER_SUPPORT_KIND_FAQ(1),
  BROKER_SUPPORT_KIND_ABOUT(2),
  BROKER_SUPPORT_KIND_EMAIL(3),
  BROKER_SUPPORT_KIND_CHAT(4),
  BROKER_SUPPORT_KIND_PHONE(5),
  BROKER_SUPPORT_KIND_ADDRESS(6),
  ;

  companion object {
    /**
     * BROKER_SUPPORT_KIND_UNSPECIFIED, number 0, is the identity value that stands for an unset
     * field.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<BrokerSupportKind> = object : EnumAdapter<BrokerSupportKind>(
      BrokerSupportKind::class,
      Syntax.PROTO_3,
      BrokerSupportKind.BROKER_SUPPORT_KIND_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): BrokerSupportKind? = BrokerSupportKind.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): BrokerSupportKind? = when (value) {
      0 -> BROKER_SUPPORT_KIND_UNSPECIFIED
      1 -> BROKER_SUPPORT_KIND_FAQ
      2 -> BROKER_SUPPORT_KIND_ABOUT
      3 -> BROKER_SUPPORT_KIND_EMAIL
      4 -> BROKER_SUPPORT_KIND_CHAT
      5 -> BROKER_SUPPORT_KIND_PHONE
      6 -> BROKER_SUPPORT_KIND_ADDRESS
      else -> null
    }
  }
}
