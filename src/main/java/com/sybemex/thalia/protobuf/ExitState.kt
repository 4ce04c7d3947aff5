/*
 * Defines the proto3 enum ExitState, with sparse numbers grouped as 0–2, 10, 20–22 and 90–91. Its
 * companion ADAPTER turns a wire integer into a constant through fromValue, which returns null for
 * any number not listed. EXIT_STATE_UNKNOWN (0) is passed to the adapter as the identity value
 * that proto3 treats as the default.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class ExitState(
    override val value: Int,
) : WireEnum {
    /**
     * Value 0 is the proto3 default, so a missing enum field reads as this constant.
     */
    EXIT_STATE_UNKNOWN(0),
    EXIT_STATE_IDLE(1),
    EXIT_STATE_STARTED(2),
    EXIT_STATE_COLLABORATIVE_AWAITING_COMMITMENT(10),
    EXIT_STATE_UNILATERAL_WAITING_CONFIRMATIONS(20),
    EXIT_STATE_UNILATERAL_WAITING_CSV(21),
    EXIT_STATE_UNILATERAL_READY_TO_SWEEP(22),
    EXIT_STATE_COMPLETED(90),
    EXIT_STATE_FAILED(91),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExitState> = object : EnumAdapter<ExitState>(
            ExitState::class,
            Syntax.PROTO_3,
            EXIT_STATE_UNKNOWN
        ) {
            override fun fromValue(`value`: Int): ExitState? = ExitState.fromValue(value)
        }

        @JvmStatic
        fun fromValue(`value`: Int): ExitState? = when (value) {
            0 -> EXIT_STATE_UNKNOWN
            1 -> EXIT_STATE_IDLE
            2 -> EXIT_STATE_STARTED
            10 -> EXIT_STATE_COLLABORATIVE_AWAITING_COMMITMENT
            20 -> EXIT_STATE_UNILATERAL_WAITING_CONFIRMATIONS
            21 -> EXIT_STATE_UNILATERAL_WAITING_CSV
            22 -> EXIT_STATE_UNILATERAL_READY_TO_SWEEP
            90 -> EXIT_STATE_COMPLETED
            91 -> EXIT_STATE_FAILED
            else -> null
        }
    }
}
