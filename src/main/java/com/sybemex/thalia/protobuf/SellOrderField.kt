/*
 * Maps the four numbered values of a proto3 enum to constants, and ADAPTER reads and writes them.
 * UNSPECIFIED (0) is handed to the adapter as the enum's identity value. Decoding uses fromValue,
 * so any number it does not map goes through the adapter's unknown-constant handling.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class SellOrderField(
  override val `value`: Int,
) : WireEnum {
  SELL_ORDER_FIELD_UNSPECIFIED(0),
  SELL_ORDER_FIELD_PAYOUT_IBAN(1),
  SELL_ORDER_FIELD_BENEFICIARY(2),
  SELL_ORDER_FIELD_DOMICILE(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SellOrderField> = object :
        EnumAdapter<SellOrderField>(SellOrderField::class, Syntax.PROTO_3, SELL_ORDER_FIELD_UNSPECIFIED) {
      protected override fun fromValue(`value`: Int): SellOrderField? = SellOrderField.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): SellOrderField? = when (value) {
      0 -> SELL_ORDER_FIELD_UNSPECIFIED
      1 -> SELL_ORDER_FIELD_PAYOUT_IBAN
      2 -> SELL_ORDER_FIELD_BENEFICIARY
      3 -> SELL_ORDER_FIELD_DOMICILE
      else -> null
    }
  }
}
