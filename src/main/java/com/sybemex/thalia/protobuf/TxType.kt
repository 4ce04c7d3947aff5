/*
 * Maps the integer codes of the proto3 transaction type enum to constants, with ADAPTER decoding
 * through fromValue and TX_TYPE_UNKNOWN as the default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class TxType(
  override val `value`: Int,
) : WireEnum {
  TX_TYPE_UNKNOWN(0),
  TX_TYPE_RECEIVE(1),
  TX_TYPE_SEND(2),
  TX_TYPE_SEND_SELF(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TxType> = object : EnumAdapter<TxType>(
      TxType::class,
      Syntax.PROTO_3,
      TX_TYPE_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): TxType? = TxType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): TxType? = when (value) {
      0 -> TX_TYPE_UNKNOWN
      1 -> TX_TYPE_RECEIVE
      2 -> TX_TYPE_SEND
      3 -> TX_TYPE_SEND_SELF
      else -> null
    }
  }
}
