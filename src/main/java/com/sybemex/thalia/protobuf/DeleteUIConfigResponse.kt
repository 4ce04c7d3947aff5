/*
 * Holds a protobuf message with no fields of its own, so its only state is the byte string of
 * fields this schema does not know. ADAPTER reads every incoming tag into that byte string and
 * writes it back unchanged in both writer directions. equals, hashCode and copy all rest on those
 * bytes, and redact empties them.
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
 * Message with no declared fields; the delete has nothing to report.
 */
class DeleteUIConfigResponse(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeleteUIConfigResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * No builder is offered: the call always throws AssertionError, and DeprecationLevel.HIDDEN
     * keeps it out of Kotlin source, so copy is the way to derive a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeleteUIConfigResponse) return false
        // Two instances differ only when their preserved unknown bytes differ, because nothing
        // else is stored.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Nothing is cached here; the hash comes straight from the ByteString on every call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "DeleteUIConfigResponse{}"

    fun copy(
        unknownFields: ByteString = this.unknownFields,
    ): DeleteUIConfigResponse = DeleteUIConfigResponse(unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DeleteUIConfigResponse> = object : ProtoAdapter<DeleteUIConfigResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            DeleteUIConfigResponse::class,
            "type.googleapis.com/thalia.protobuf.DeleteUIConfigResponse",
            Syntax.PROTO_3,
            null,
            "service_uiconfig.proto",
        ) {
            override fun encodedSize(value: DeleteUIConfigResponse): Int {
                // Size is just the count of preserved bytes, so an instance decoded from empty
                // input encodes to zero bytes.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: DeleteUIConfigResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: DeleteUIConfigResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): DeleteUIConfigResponse {
                // Every tag is treated as unknown and appended, so fields sent by a newer schema
                // survive a decode and re-encode round trip.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return DeleteUIConfigResponse(
                    unknownFields = unknownFields,
                )
            }

            // After redaction the result equals a freshly built default instance.
            override fun redact(value: DeleteUIConfigResponse): DeleteUIConfigResponse = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
