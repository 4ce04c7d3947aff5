/*
 * Maps the integer codes 0 to 4 of a proto3 enum to Kotlin constants for the Wire library. ADAPTER
 * reads and writes these codes, with code 0 as its default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class LightningReceiveState(
    override val `value`: Int,
) : WireEnum {
    LIGHTNING_RECEIVE_STATE_UNKNOWN(0),
    LIGHTNING_RECEIVE_STATE_PENDING(1),
    LIGHTNING_RECEIVE_STATE_SETTLED(2),
    LIGHTNING_RECEIVE_STATE_FAILED(3),
    LIGHTNING_RECEIVE_STATE_EXPIRED(4),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LightningReceiveState> = object : EnumAdapter<LightningReceiveState>(
            LightningReceiveState::class,
            PROTO_3,
            LIGHTNING_RECEIVE_STATE_UNKNOWN
        ) {
            // The adapter looks up codes through the companion's fromValue.
            override fun fromValue(`value`: Int): LightningReceiveState? = LightningReceiveState.fromValue(value)
        }

        @JvmStatic
        fun fromValue(`value`: Int): LightningReceiveState? = when (value) {
            0 -> LIGHTNING_RECEIVE_STATE_UNKNOWN
            1 -> LIGHTNING_RECEIVE_STATE_PENDING
            2 -> LIGHTNING_RECEIVE_STATE_SETTLED
            3 -> LIGHTNING_RECEIVE_STATE_FAILED
            4 -> LIGHTNING_RECEIVE_STATE_EXPIRED
            else -> null
        }
    }
}
