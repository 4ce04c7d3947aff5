/*
 * Maps buy order field identifiers to the proto3 numbers 0 and 1. ADAPTER decodes through
 * fromValue and uses BUY_ORDER_FIELD_UNSPECIFIED as the proto3 default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

@Suppress("ktlint:no-consecutive-blank-lines")
public enum class BuyOrderField(
  override val value: Int,
) : WireEnum {

  BUY_ORDER_FIELD_UNSPECIFIED(0),

  BUY_ORDER_FIELD_BUYER_IBAN(1);

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BuyOrderField> = object :
        EnumAdapter<BuyOrderField>(BuyOrderField::class, Syntax.PROTO_3, BUY_ORDER_FIELD_UNSPECIFIED) {
      public override fun fromValue(`value`: Int): BuyOrderField? = BuyOrderField.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): BuyOrderField? = when (value) {
      0 -> BUY_ORDER_FIELD_UNSPECIFIED
      1 -> BUY_ORDER_FIELD_BUYER_IBAN
      else -> null
    }
  }
}
