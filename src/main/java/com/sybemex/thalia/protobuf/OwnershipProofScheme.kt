/*
 * Maps the wire integers 0, 1 and 2 to the three constants. The companion ADAPTER treats
 * OWNERSHIP_PROOF_SCHEME_UNSPECIFIED as the proto3 default and resolves each integer through
 * fromValue.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class OwnershipProofScheme(
    override val `value`: Int,
) : WireEnum {
    OWNERSHIP_PROOF_SCHEME_UNSPECIFIED(0),
    OWNERSHIP_PROOF_SCHEME_BIP322(1),
    OWNERSHIP_PROOF_SCHEME_ECDSA_COMPACT_SHA256(2),
    ;

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<OwnershipProofScheme> = object : EnumAdapter<OwnershipProofScheme>(
            OwnershipProofScheme::class, 
            Syntax.PROTO_3, 
            OWNERSHIP_PROOF_SCHEME_UNSPECIFIED
        ) {
            override fun fromValue(`value`: Int): OwnershipProofScheme? = OwnershipProofScheme.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): OwnershipProofScheme? = when (value) {
            0 -> OWNERSHIP_PROOF_SCHEME_UNSPECIFIED
            1 -> OWNERSHIP_PROOF_SCHEME_BIP322
            2 -> OWNERSHIP_PROOF_SCHEME_ECDSA_COMPACT_SHA256
            else -> null
        }
    }
}
