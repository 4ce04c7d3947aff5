/*
 * FeeTarget lists the four fee targets with their proto3 numbers, and its ADAPTER maps numbers to
 * constants through fromValue. FEE_TARGET_NORMAL, number 0, is the default that FeeEstimate leaves
 * out when encoding.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class FeeTarget(override val `value`: Int) : WireEnum {
    FEE_TARGET_NORMAL(0),
    FEE_TARGET_FAST(1),
    FEE_TARGET_ECONOMY(2),
    FEE_TARGET_CUSTOM(3),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FeeTarget> = object : EnumAdapter<FeeTarget>(
            FeeTarget::class,
            PROTO_3,
            FEE_TARGET_NORMAL
        ) {
            // Passes lookups to the companion fromValue below.
            override fun fromValue(`value`: Int): FeeTarget? = FeeTarget.fromValue(value)
        }

        @JvmStatic
        fun fromValue(`value`: Int): FeeTarget? = when (value) {
            0 -> FEE_TARGET_NORMAL
            1 -> FEE_TARGET_FAST
            2 -> FEE_TARGET_ECONOMY
            3 -> FEE_TARGET_CUSTOM
            else -> null
        }
    }
}
