/*
 * Maps the numeric reasons a broker quote can fail to Kotlin constants and back, for use in proto3
 * messages. Each constant carries its wire number. The companion's fromValue turns a number back
 * into a constant, and ADAPTER calls it when decoding.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class BrokerQuoteError(
  override val value: Int,
) : WireEnum {
  BROKER_QUOTE_ERROR_NONE(0),
  BROKER_QUOTE_ERROR_UNKNOWN(1),
  BROKER_QUOTE_ERROR_AMOUNT_TOO_LOW(2),
  BROKER_QUOTE_ERROR_AMOUNT_TOO_HIGH(3),
  BROKER_QUOTE_ERROR_LIMIT_EXCEEDED(4),
  BROKER_QUOTE_ERROR_VERIFICATION_REQUIRED(5),
  BROKER_QUOTE_ERROR_PAYMENT_METHOD_NOT_ALLOWED(6),
  BROKER_QUOTE_ERROR_CURRENCY_UNSUPPORTED(7),
  BROKER_QUOTE_ERROR_ASSET_UNSUPPORTED(8),
  BROKER_QUOTE_ERROR_COUNTRY_NOT_ALLOWED(9),
  ;

  companion object {
    /**
     * BROKER_QUOTE_ERROR_NONE is passed as the proto3 identity value, the zero default that stands
     * for "no error" when a field is unset.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<BrokerQuoteError> = object : EnumAdapter<BrokerQuoteError>(
      BrokerQuoteError::class,
      Syntax.PROTO_3,
      BrokerQuoteError.BROKER_QUOTE_ERROR_NONE
    ) {
      override fun fromValue(`value`: Int): BrokerQuoteError? = BrokerQuoteError.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): BrokerQuoteError? = when (value) {
      0 -> BROKER_QUOTE_ERROR_NONE
      1 -> BROKER_QUOTE_ERROR_UNKNOWN
      2 -> BROKER_QUOTE_ERROR_AMOUNT_TOO_LOW
      3 -> BROKER_QUOTE_ERROR_AMOUNT_TOO_HIGH
      4 -> BROKER_QUOTE_ERROR_LIMIT_EXCEEDED
      5 -> BROKER_QUOTE_ERROR_VERIFICATION_REQUIRED
      6 -> BROKER_QUOTE_ERROR_PAYMENT_METHOD_NOT_ALLOWED
      7 -> BROKER_QUOTE_ERROR_CURRENCY_UNSUPPORTED
      8 -> BROKER_QUOTE_ERROR_ASSET_UNSUPPORTED
      9 -> BROKER_QUOTE_ERROR_COUNTRY_NOT_ALLOWED
      else -> null
    }
  }
}
