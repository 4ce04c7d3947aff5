/*
 * Defines a request message with no fields; its only state is the byte string of tags this schema
 * does not recognise. ADAPTER stores every tag it reads there and writes those bytes back
 * verbatim. equals, hashCode and copy work on that byte string alone.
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
 * Message with no declared fields.
 */
class StatusRequest(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<StatusRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError and is hidden from Kotlin source; use copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StatusRequest) return false
        // Nothing else is stored, so this single comparison decides equality.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Hash comes straight from the unknown bytes, with no caching.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "StatusRequest{}"

    fun copy(
        unknownFields: ByteString = this.unknownFields,
    ): StatusRequest = StatusRequest(unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<StatusRequest> = object : ProtoAdapter<StatusRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            StatusRequest::class,
            "type.googleapis.com/thalia.protobuf.StatusRequest",
            Syntax.PROTO_3,
            null,
            "service_backend.proto",
        ) {
            override fun encodedSize(value: StatusRequest): Int {
                // A default request with no unknown bytes sizes and encodes to zero bytes.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: StatusRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: StatusRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): StatusRequest {
                // Each tag read is kept as unknown, so nothing sent by a newer peer is lost.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return StatusRequest(
                    unknownFields = unknownFields,
                )
            }

            // Redaction leaves a request equal to a default one.
            override fun redact(value: StatusRequest): StatusRequest = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
