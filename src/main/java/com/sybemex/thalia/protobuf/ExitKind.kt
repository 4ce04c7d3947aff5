/*
 * Maps the wire numbers 0, 1 and 2 to exit-kind constants, with ADAPTER and fromValue sharing one
 * lookup.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

/**
 * Path of an Arkade exit: with the server's cooperation, or alone on chain after the timelock.
 */
enum class ExitKind(
    override val value: Int,
) : WireEnum {
    EXIT_KIND_UNKNOWN(0),
    EXIT_KIND_COLLABORATIVE(1),
    EXIT_KIND_UNILATERAL(2),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExitKind> = object : EnumAdapter<ExitKind>(
            ExitKind::class,
            Syntax.PROTO_3,
            EXIT_KIND_UNKNOWN,
        ) {
            // EXIT_KIND_UNKNOWN is passed as the identity value, the proto3 default a field of
            // this type takes when absent.
            override fun fromValue(value: Int): ExitKind? = ExitKind.fromValue(value)
        }

        /**
         * Any other number, such as 3, gives null, which EnumAdapter reports as
         * EnumConstantNotFoundException.
         */
        @JvmStatic
        fun fromValue(value: Int): ExitKind? = when (value) {
            0 -> EXIT_KIND_UNKNOWN
            1 -> EXIT_KIND_COLLABORATIVE
            2 -> EXIT_KIND_UNILATERAL
            else -> null
        }
    }
}
