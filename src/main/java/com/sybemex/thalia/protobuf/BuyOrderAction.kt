/*
 * Defines the proto3 enum of buy-order actions, numbered 0 to 2, together with its Wire adapter.
 * The ADAPTER hands every lookup to fromValue and treats UNSPECIFIED as its identity value.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class BuyOrderAction(
    override val value: Int,
) : WireEnum {
    BUY_ORDER_ACTION_UNSPECIFIED(0),
    BUY_ORDER_ACTION_CANCEL(1),
    BUY_ORDER_ACTION_CONFIRM_PAYMENT(2),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BuyOrderAction> = object : EnumAdapter<BuyOrderAction>(
            BuyOrderAction::class,
            Syntax.PROTO_3,
            BUY_ORDER_ACTION_UNSPECIFIED
        ) {
            override fun fromValue(value: Int): BuyOrderAction? = BuyOrderAction.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): BuyOrderAction? = when (value) {
            0 -> BUY_ORDER_ACTION_UNSPECIFIED
            1 -> BUY_ORDER_ACTION_CANCEL
            2 -> BUY_ORDER_ACTION_CONFIRM_PAYMENT
            else -> null
        }
    }
}
