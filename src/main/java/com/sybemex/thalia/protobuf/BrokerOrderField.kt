/*
 * Names the fields of a broker order as a proto3 enum, each constant carrying its wire number in
 * value. The companion ADAPTER reads and writes these numbers, delegating lookup to fromValue and
 * using the unspecified constant, number 0, as the proto3 default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class BrokerOrderField(
    override val value: Int
) : WireEnum {
    BROKER_ORDER_FIELD_UNSPECIFIED(0),

    BROKER_ORDER_FIELD_FIRST_NAMES(1),

    BROKER_ORDER_FIELD_LAST_NAMES(2),

    BROKER_ORDER_FIELD_STREET(3),

    BROKER_ORDER_FIELD_ADDRESS_ADDITIONAL(4),

    BROKER_ORDER_FIELD_POSTAL_CODE(5),

    BROKER_ORDER_FIELD_TOWN(6),

    BROKER_ORDER_FIELD_COUNTRY(7);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BrokerOrderField> = object : EnumAdapter<BrokerOrderField>(
            BrokerOrderField::class,
            Syntax.PROTO_3,
            BROKER_ORDER_FIELD_UNSPECIFIED
        ) {
            override fun fromValue(value: Int): BrokerOrderField? = BrokerOrderField.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): BrokerOrderField? = when (value) {
            0 -> BROKER_ORDER_FIELD_UNSPECIFIED
            1 -> BROKER_ORDER_FIELD_FIRST_NAMES
            2 -> BROKER_ORDER_FIELD_LAST_NAMES
            3 -> BROKER_ORDER_FIELD_STREET
            4 -> BROKER_ORDER_FIELD_ADDRESS_ADDITIONAL
            5 -> BROKER_ORDER_FIELD_POSTAL_CODE
            6 -> BROKER_ORDER_FIELD_TOWN
            7 -> BROKER_ORDER_FIELD_COUNTRY
            else -> null
        }
    }
}
