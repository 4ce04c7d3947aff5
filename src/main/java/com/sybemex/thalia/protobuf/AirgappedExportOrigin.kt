/*
 * Maps the integer wire values 0 to 5 to enum constants for the Wire protobuf codec. fromValue is
 * the single lookup, used both by callers and by ADAPTER when decoding.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class AirgappedExportOrigin(
    override val `value`: Int,
) : WireEnum {
    AIRGAPPED_EXPORT_ORIGIN_UNKNOWN(0),
    AIRGAPPED_EXPORT_ORIGIN_UR_HDKEY(1),
    AIRGAPPED_EXPORT_ORIGIN_BBQR_JSON(2),
    AIRGAPPED_EXPORT_ORIGIN_BARE_XPUB(3),
    AIRGAPPED_EXPORT_ORIGIN_BBQR_DESCRIPTOR(4),
    AIRGAPPED_EXPORT_ORIGIN_DESCRIPTOR(5),
    ;

    companion object {
        /**
         * AIRGAPPED_EXPORT_ORIGIN_UNKNOWN is given as the proto3 identity value, and number
         * lookups go to the companion fromValue.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<AirgappedExportOrigin> = object : EnumAdapter<AirgappedExportOrigin>(
            AirgappedExportOrigin::class,
            Syntax.PROTO_3,
            AIRGAPPED_EXPORT_ORIGIN_UNKNOWN
        ) {
            override fun fromValue(`value`: Int): AirgappedExportOrigin? = AirgappedExportOrigin.fromValue(value)
        }

        @JvmStatic
        fun fromValue(`value`: Int): AirgappedExportOrigin? = when (value) {
            0 -> AIRGAPPED_EXPORT_ORIGIN_UNKNOWN
            1 -> AIRGAPPED_EXPORT_ORIGIN_UR_HDKEY
            2 -> AIRGAPPED_EXPORT_ORIGIN_BBQR_JSON
            3 -> AIRGAPPED_EXPORT_ORIGIN_BARE_XPUB
            4 -> AIRGAPPED_EXPORT_ORIGIN_BBQR_DESCRIPTOR
            5 -> AIRGAPPED_EXPORT_ORIGIN_DESCRIPTOR
            else -> null
        }
    }
}
