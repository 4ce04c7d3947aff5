/*
 * Names the three states a backend can be in, numbered 0 to 2, and provides the adapter that reads
 * and writes them as proto3 enum values.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class BackendState(
    override val `value`: Int,
) : WireEnum {
    BACKEND_STATE_UNSPECIFIED(0),
    BACKEND_STATE_RUNNING(1),
    BACKEND_STATE_PAUSED(2),
    ;

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BackendState> = object :
                EnumAdapter<BackendState>(BackendState::class, Syntax.PROTO_3,
                BACKEND_STATE_UNSPECIFIED) {
            override fun fromValue(`value`: Int): BackendState? = BackendState.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): BackendState? = when (value) {
            0 -> BACKEND_STATE_UNSPECIFIED
            1 -> BACKEND_STATE_RUNNING
            2 -> BACKEND_STATE_PAUSED
            else -> null
        }
    }
}
