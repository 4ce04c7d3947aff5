/*
 * Lists the sell order actions by wire number and provides the Wire enum adapter, which uses
 * SELL_ORDER_ACTION_UNSPECIFIED (number 0) as the proto3 default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class SellOrderAction(
  override val value: Int,
) : WireEnum {
  SELL_ORDER_ACTION_UNSPECIFIED(0),
  SELL_ORDER_ACTION_CANCEL(1),
  SELL_ORDER_ACTION_CONFIRM_DEPOSIT(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SellOrderAction> = object :
        EnumAdapter<SellOrderAction>(SellOrderAction::class, Syntax.PROTO_3, SELL_ORDER_ACTION_UNSPECIFIED) {
      override fun fromValue(value: Int): SellOrderAction? = SellOrderAction.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): SellOrderAction? = when (value) {
      0 -> SELL_ORDER_ACTION_UNSPECIFIED
      1 -> SELL_ORDER_ACTION_CANCEL
      2 -> SELL_ORDER_ACTION_CONFIRM_DEPOSIT
      else -> null
    }
  }
}
