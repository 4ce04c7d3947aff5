/*
 * Defines the payment kinds as a proto3 enum whose constants carry their wire integers; the
 * ADAPTER encodes each constant by `value` and decodes through fromValue, with
 * PAYMENT_TYPE_UNSPECIFIED as the default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class PaymentType(
  override val `value`: Int,
) : WireEnum {
  PAYMENT_TYPE_UNSPECIFIED(0),

  PAYMENT_TYPE_ONCHAIN_P2PKH(1),

  PAYMENT_TYPE_ONCHAIN_P2SH(2),

  PAYMENT_TYPE_ONCHAIN_P2WPKH(3),

  PAYMENT_TYPE_ONCHAIN_P2WSH(4),

  PAYMENT_TYPE_ONCHAIN_P2TR(5),

  PAYMENT_TYPE_LIGHTNING(10),

  PAYMENT_TYPE_ARKADE(11),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PaymentType> = object :
        EnumAdapter<PaymentType>(PaymentType::class, Syntax.PROTO_3, PAYMENT_TYPE_UNSPECIFIED) {
      // Delegates so the adapter and Java callers share a single lookup.
      override fun fromValue(`value`: Int): PaymentType? = PaymentType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): PaymentType? = when (value) {
      0 -> PAYMENT_TYPE_UNSPECIFIED
      1 -> PAYMENT_TYPE_ONCHAIN_P2PKH
      2 -> PAYMENT_TYPE_ONCHAIN_P2SH
      3 -> PAYMENT_TYPE_ONCHAIN_P2WPKH
      4 -> PAYMENT_TYPE_ONCHAIN_P2WSH
      5 -> PAYMENT_TYPE_ONCHAIN_P2TR
      10 -> PAYMENT_TYPE_LIGHTNING
      11 -> PAYMENT_TYPE_ARKADE
      else -> null
    }
  }
}
