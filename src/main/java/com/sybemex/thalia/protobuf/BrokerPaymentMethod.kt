/*
 * Maps the integer wire values of a proto3 broker payment method to enum constants, and gives a
 * Wire adapter that decodes through the same lookup.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

public enum class BrokerPaymentMethod(
  override val `value`: Int,
) : WireEnum {
  BROKER_PAYMENT_METHOD_UNSPECIFIED(0),
  BROKER_PAYMENT_METHOD_BANK_TRANSFER(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BrokerPaymentMethod> = object : EnumAdapter<BrokerPaymentMethod>(
      BrokerPaymentMethod::class,
      Syntax.PROTO_3,
      BROKER_PAYMENT_METHOD_UNSPECIFIED
    ) {
      // Decoding goes through the companion's fromValue, so the adapter and Java callers share one
      // value table.
      override fun fromValue(`value`: Int): BrokerPaymentMethod? = BrokerPaymentMethod.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): BrokerPaymentMethod? = when (value) {
      // Any number other than 0 or 1, such as 2, returns null instead of a constant.
      0 -> BROKER_PAYMENT_METHOD_UNSPECIFIED
      1 -> BROKER_PAYMENT_METHOD_BANK_TRANSFER
      else -> null
    }
  }
}
