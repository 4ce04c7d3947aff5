/*
 * Maps the integer codes of a proto3 transaction status enum to Kotlin constants and back. Each
 * constant carries its code in value, fromValue turns a code into a constant, and ADAPTER hands
 * decoding to fromValue with TX_STATUS_UNSPECIFIED as the default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * TxStatus describes the processing status of a transaction.
 */
public enum class TxStatus(
  override val `value`: Int,
) : WireEnum {
  TX_STATUS_UNSPECIFIED(0),
  TX_STATUS_PENDING(1),
  TX_STATUS_CONFIRMING(2),
  TX_STATUS_TIMELOCKED(3),
  TX_STATUS_ACTION_REQUIRED(4),
  TX_STATUS_COMPLETE(5),
  TX_STATUS_FAILED(6),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TxStatus> = object : EnumAdapter<TxStatus>(
      TxStatus::class,
      Syntax.PROTO_3,
      TX_STATUS_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): TxStatus? = TxStatus.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): TxStatus? = when (value) {
      0 -> TX_STATUS_UNSPECIFIED
      1 -> TX_STATUS_PENDING
      2 -> TX_STATUS_CONFIRMING
      3 -> TX_STATUS_TIMELOCKED
      4 -> TX_STATUS_ACTION_REQUIRED
      5 -> TX_STATUS_COMPLETE
      6 -> TX_STATUS_FAILED
      else -> null
    }
  }
}
