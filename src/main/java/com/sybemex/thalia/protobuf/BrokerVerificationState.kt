/*
 * Maps the wire integers 0 through 4 to verification-state constants so Wire can read and write
 * them as a proto3 enum. The companion's ADAPTER hands every lookup to fromValue and passes
 * UNSPECIFIED as the adapter's identity value, the proto3 default for the field.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class BrokerVerificationState(
    override val value: Int,
) : WireEnum {
    BROKER_VERIFICATION_STATE_UNSPECIFIED(0),
    BROKER_VERIFICATION_STATE_NOT_REQUIRED(1),
    BROKER_VERIFICATION_STATE_REQUIRED(2),
    BROKER_VERIFICATION_STATE_PENDING(3),
    BROKER_VERIFICATION_STATE_VERIFIED(4),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BrokerVerificationState> = object : EnumAdapter<BrokerVerificationState>(
            BrokerVerificationState::class,
            Syntax.PROTO_3,
            BROKER_VERIFICATION_STATE_UNSPECIFIED
        ) {
            override fun fromValue(value: Int): BrokerVerificationState? = BrokerVerificationState.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): BrokerVerificationState? = when (value) {
            0 -> BROKER_VERIFICATION_STATE_UNSPECIFIED
            1 -> BROKER_VERIFICATION_STATE_NOT_REQUIRED
            2 -> BROKER_VERIFICATION_STATE_REQUIRED
            3 -> BROKER_VERIFICATION_STATE_PENDING
            4 -> BROKER_VERIFICATION_STATE_VERIFIED
            else -> null
        }
    }
}
