/*
 * Names the payment rails with their wire integers. ADAPTER converts numbers to constants through
 * fromValue, with RAIL_UNSPECIFIED given as the proto3 default constant.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

/**
 * `Rail` identifies the payment rail.
 */
enum class Rail(
    override val value: Int,
) : WireEnum {
    RAIL_UNSPECIFIED(0),
    /**
     * Onchain bitcoin.
     */
    RAIL_ONCHAIN(1),
    /**
     * Ark out-of-round rail.
     */
    RAIL_ARK_OOR(2),
    /**
     * Lightning rail.
     */
    RAIL_LIGHTNING(3),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Rail> = object : EnumAdapter<Rail>(
            Rail::class,
            Syntax.PROTO_3,
            RAIL_UNSPECIFIED
        ) {
            override fun fromValue(`value`: Int): Rail? = Rail.fromValue(value)
        }

        @JvmStatic
        fun fromValue(`value`: Int): Rail? = when (value) {
            0 -> RAIL_UNSPECIFIED
            1 -> RAIL_ONCHAIN
            2 -> RAIL_ARK_OOR
            3 -> RAIL_LIGHTNING
            else -> null
        }
    }
}
