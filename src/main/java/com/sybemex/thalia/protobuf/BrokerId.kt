/*
 * Lists the brokers as a proto3 enum whose numbers are the wire values, and gives the Wire adapter
 * that maps numbers back to constants, with 0 as the default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class BrokerId(
    override val value: Int
) : WireEnum {
    BROKER_ID_UNSPECIFIED(0),

    BROKER_ID_POCKET(1),

    BROKER_ID_DFX(2);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BrokerId> = object : EnumAdapter<BrokerId>(
            BrokerId::class,
            Syntax.PROTO_3,
            BROKER_ID_UNSPECIFIED
        ) {
            override fun fromValue(value: Int): BrokerId? = BrokerId.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): BrokerId? = when (value) {
            0 -> BROKER_ID_UNSPECIFIED
            1 -> BROKER_ID_POCKET
            2 -> BROKER_ID_DFX
            else -> null
        }
    }
}
