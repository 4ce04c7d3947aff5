/*
 * Lists the protobuf values for a payment request format, each constant carrying its wire number.
 * ADAPTER turns numbers into constants through fromValue and uses the 0 constant as its default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class PaymentRequestFormat(
  override val value: Int,
) : WireEnum {
  PAYMENT_REQUEST_FORMAT_UNSPECIFIED(0),
  PAYMENT_REQUEST_FORMAT_TEXT(1),
  PAYMENT_REQUEST_FORMAT_SVG(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PaymentRequestFormat> = object : EnumAdapter<PaymentRequestFormat>(
      PaymentRequestFormat::class, 
      PROTO_3, 
      PAYMENT_REQUEST_FORMAT_UNSPECIFIED
    ) {
      override fun fromValue(value: Int): PaymentRequestFormat? = PaymentRequestFormat.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): PaymentRequestFormat? = when (value) {
      0 -> PAYMENT_REQUEST_FORMAT_UNSPECIFIED
      1 -> PAYMENT_REQUEST_FORMAT_TEXT
      2 -> PAYMENT_REQUEST_FORMAT_SVG
      else -> null
    }
  }
}
