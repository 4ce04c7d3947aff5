/*
 * Maps the three execution kinds to their proto3 integer values; the adapter uses
 * LIGHTNING_EXECUTION_NONE as its default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class LightningExecution(override val value: Int) : WireEnum {
    LIGHTNING_EXECUTION_NONE(0),

    LIGHTNING_EXECUTION_NATIVE(1),

    LIGHTNING_EXECUTION_SWAP(2);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LightningExecution> = object : EnumAdapter<LightningExecution>(
            LightningExecution::class,
            Syntax.PROTO_3,
            LIGHTNING_EXECUTION_NONE
        ) {
            // Delegates to the companion lookup so that the adapter and Java callers share one
            // mapping.
            override fun fromValue(value: Int): LightningExecution? = LightningExecution.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): LightningExecution? = when (value) {
            0 -> LIGHTNING_EXECUTION_NONE
            1 -> LIGHTNING_EXECUTION_NATIVE
            2 -> LIGHTNING_EXECUTION_SWAP
            else -> null
        }
    }
}
