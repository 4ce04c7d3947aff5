/*
 * Defines a proto3 message with no declared fields, so its whole content is whatever fields it was
 * decoded from. The ADAPTER passes those bytes through unchanged. decode collects every tag
 * through readUnknownField, encodedSize is exactly their length, and both encoders write them as
 * they are. A decode followed by an encode therefore keeps them, and equality and hashing depend
 * only on them.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class ArkOorTxDetails(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ArkOorTxDetails, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ArkOorTxDetails) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * With no declared fields to combine, the hash is just that of the unknown bytes, and it is
     * not cached.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {
        val result = mutableListOf<String>()
        // This always produces ArkOorTxDetails{}, even when unknown bytes are present, because
        // there are no fields to list.
        return result.joinToString(prefix = "ArkOorTxDetails{", separator = ", ", postfix = "}")
    }

    fun copy(unknownFields: ByteString = this.unknownFields): ArkOorTxDetails = ArkOorTxDetails(unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ArkOorTxDetails> = object : ProtoAdapter<ArkOorTxDetails>(
            FieldEncoding.LENGTH_DELIMITED,
            ArkOorTxDetails::class,
            "type.googleapis.com/thalia.protobuf.ArkOorTxDetails",
            Syntax.PROTO_3,
            null,
            "common_messages.proto"
        ) {
            override fun encodedSize(`value`: ArkOorTxDetails): Int {
                // The size is the count of kept bytes. For example, it is 0 for ArkOorTxDetails(),
                // which then encodes to an empty body.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ArkOorTxDetails) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: ArkOorTxDetails) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ArkOorTxDetails {
                // Every tag, whatever its number, is treated as unknown and kept.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return ArkOorTxDetails(
                    unknownFields = unknownFields
                )
            }

            // Redaction drops every kept byte, so the result equals ArkOorTxDetails().
            override fun redact(`value`: ArkOorTxDetails): ArkOorTxDetails = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
