/*
 * Maps the signer kinds of a proto3 enum to their wire integers 0 to 4. ADAPTER converts numbers
 * through fromValue and treats SIGNER_TYPE_UNKNOWN as the default for value 0.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

/**
 * Represents the type of a signer
 */
enum class SignerType(override val `value`: Int) : WireEnum {
    SIGNER_TYPE_UNKNOWN(0),
    SIGNER_TYPE_SOFTWARE(1),
    SIGNER_TYPE_HARDWARE(2),
    SIGNER_TYPE_SERVICE(3),
    SIGNER_TYPE_AIRGAPPED(4);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SignerType> = object : EnumAdapter<SignerType>(
            SignerType::class,
            Syntax.PROTO_3,
            SIGNER_TYPE_UNKNOWN
        ) {
            override fun fromValue(`value`: Int): SignerType? = SignerType.fromValue(`value`)
        }

        @JvmStatic
        fun fromValue(`value`: Int): SignerType? = when (`value`) {
            0 -> SIGNER_TYPE_UNKNOWN
            1 -> SIGNER_TYPE_SOFTWARE
            2 -> SIGNER_TYPE_HARDWARE
            3 -> SIGNER_TYPE_SERVICE
            4 -> SIGNER_TYPE_AIRGAPPED
            else -> null
        }
    }
}
