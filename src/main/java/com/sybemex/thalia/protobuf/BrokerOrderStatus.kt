/*
 * Gives the states of a broker order as a proto3 enum, with 0 as the unspecified default. The
 * companion ADAPTER converts wire numbers through fromValue, so the number given to each constant
 * and the branches of fromValue must stay in step.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class BrokerOrderStatus(
    override val value: Int
) : WireEnum {
    BROKER_ORDER_STATUS_UNSPECIFIED(0),

    BROKER_ORDER_STATUS_AWAITING_PAYMENT(1),

    BROKER_ORDER_STATUS_PROCESSING(2),

    BROKER_ORDER_STATUS_COMPLETED(3),

    BROKER_ORDER_STATUS_CANCELLED(4),

    BROKER_ORDER_STATUS_EXPIRED(5),

    BROKER_ORDER_STATUS_REFUNDED(6),

    BROKER_ORDER_STATUS_FAILED(7),

    BROKER_ORDER_STATUS_BLOCKED(8);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BrokerOrderStatus> = object : EnumAdapter<BrokerOrderStatus>(
            BrokerOrderStatus::class,
            Syntax.PROTO_3,
            BROKER_ORDER_STATUS_UNSPECIFIED
        ) {
            override fun fromValue(value: Int): BrokerOrderStatus? = BrokerOrderStatus.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): BrokerOrderStatus? = when (value) {
            0 -> BROKER_ORDER_STATUS_UNSPECIFIED
            1 -> BROKER_ORDER_STATUS_AWAITING_PAYMENT
            2 -> BROKER_ORDER_STATUS_PROCESSING
            3 -> BROKER_ORDER_STATUS_COMPLETED
            4 -> BROKER_ORDER_STATUS_CANCELLED
            5 -> BROKER_ORDER_STATUS_EXPIRED
            6 -> BROKER_ORDER_STATUS_REFUNDED
            7 -> BROKER_ORDER_STATUS_FAILED
            8 -> BROKER_ORDER_STATUS_BLOCKED
            else -> null
        }
    }
}
