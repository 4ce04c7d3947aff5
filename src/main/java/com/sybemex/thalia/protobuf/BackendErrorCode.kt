/*
 * Lists the error codes a backend reports together with their wire numbers, which skip values such
 * as 1, 4 and 6 to 8, and supplies the enum adapter used to encode them in proto3 messages.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class BackendErrorCode(
    override val `value`: Int,
) : WireEnum {
    ERR_UNSPECIFIED_DO_NOT_USE(0),
    ERR_UNEXPECTED(2),
    ERR_VALIDATION(3),
    ERR_NOT_FOUND(5),
    ERR_PRECONDITION(9),
    ERR_SIGNER_NEEDED(10),
    ERR_UNSUPPORTED(12),
    ERR_INTERNAL(13),
    ERR_TRANSIENT(14),
    ERR_UNAUTHENTICATED(16),
    ERR_NOT_READY(17),
    ERR_HARDWARE_DISCONNECTED(18),
    ERR_DB_SCHEMA_CHANGED(19),
    ERR_SEND_IN_PROGRESS(20),
    ;

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BackendErrorCode> = object :
                EnumAdapter<BackendErrorCode>(
            BackendErrorCode::class, 
            Syntax.PROTO_3, 
            ERR_UNSPECIFIED_DO_NOT_USE
        ) {
            override fun fromValue(`value`: Int): BackendErrorCode? = BackendErrorCode.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): BackendErrorCode? = when (value) {
            0 -> ERR_UNSPECIFIED_DO_NOT_USE
            2 -> ERR_UNEXPECTED
            3 -> ERR_VALIDATION
            5 -> ERR_NOT_FOUND
            9 -> ERR_PRECONDITION
            10 -> ERR_SIGNER_NEEDED
            12 -> ERR_UNSUPPORTED
            13 -> ERR_INTERNAL
            14 -> ERR_TRANSIENT
            16 -> ERR_UNAUTHENTICATED
            17 -> ERR_NOT_READY
            18 -> ERR_HARDWARE_DISCONNECTED
            19 -> ERR_DB_SCHEMA_CHANGED
            20 -> ERR_SEND_IN_PROGRESS
            else -> null
        }
    }
}
