/*
 * Represents order details that declare no fields, so an instance holds only bytes from fields
 * this schema does not know. ADAPTER copies every tag into those bytes on decode and writes them
 * back unchanged on either encode path. Equality and hashing depend on them alone, and redact
 * clears them.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Pocket-specific order details; Pocket adds none beyond the common order fields.
 */
class PocketOrderDetails(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PocketOrderDetails, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError and is hidden from Kotlin; derive instances with copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PocketOrderDetails) return false
        // Instances are equal exactly when their unknown bytes are equal.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * The hash is not cached; it is read from the ByteString on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "PocketOrderDetails{}"

    fun copy(
        unknownFields: ByteString = this.unknownFields,
    ): PocketOrderDetails = PocketOrderDetails(unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PocketOrderDetails> = object : ProtoAdapter<PocketOrderDetails>(
            FieldEncoding.LENGTH_DELIMITED,
            PocketOrderDetails::class,
            "type.googleapis.com/thalia.protobuf.PocketOrderDetails",
            Syntax.PROTO_3,
            null,
            "common_messages.proto",
        ) {
            override fun encodedSize(value: PocketOrderDetails): Int {
                // Zero for an instance with no unknown bytes, so an empty details message adds
                // nothing beyond its parent's key and length bytes.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: PocketOrderDetails) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PocketOrderDetails) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PocketOrderDetails {
                // Every tag lands in unknownFields, so data from a newer schema is kept for
                // re-encoding.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return PocketOrderDetails(
                    unknownFields = unknownFields,
                )
            }

            // The redacted result equals a default instance.
            override fun redact(value: PocketOrderDetails): PocketOrderDetails = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
