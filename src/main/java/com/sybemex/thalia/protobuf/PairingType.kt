/*
 * Maps the wire integers 0, 1 and 2 to the three constants. The companion ADAPTER uses
 * PAIRING_TYPE_NONE as the proto3 default and looks integers up through fromValue.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class PairingType(
    override val `value`: Int,
) : WireEnum {
    PAIRING_TYPE_NONE(0),
    PAIRING_TYPE_CHANNEL_HASH(1),
    PAIRING_TYPE_CODE_ENTRY(2),
    ;

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PairingType> = object : EnumAdapter<PairingType>(
            PairingType::class, 
            Syntax.PROTO_3, 
            PAIRING_TYPE_NONE
        ) {
            override fun fromValue(`value`: Int): PairingType? = PairingType.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): PairingType? = when (value) {
            0 -> PAIRING_TYPE_NONE
            1 -> PAIRING_TYPE_CHANNEL_HASH
            2 -> PAIRING_TYPE_CODE_ENTRY
            else -> null
        }
    }
}
