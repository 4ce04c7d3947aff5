/*
 * Wraps one string, exitTransactionId, and turns it into protobuf bytes and back through the
 * ADAPTER kept in its companion. Tag 1 is written only for a non-empty value, so decoding a
 * message without it yields the empty string. Tags the decoder does not handle are kept as
 * unknownFields, written back after tag 1 when encoding and counted in equals and hashCode, while
 * redact throws them away.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class CompleteExitResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val exitTransactionId: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CompleteExitResponse, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, and its hidden deprecation keeps Kotlin callers away, so values are made with
     * the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CompleteExitResponse) return false
        // Responses with the same exitTransactionId but different unrecognised bytes compare as
        // unequal.
        if (unknownFields != other.unknownFields) return false
        if (exitTransactionId != other.exitTransactionId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Once computed, the hash is stored in the inherited hashCode field and reused, and a
            // stored 0 means compute again.
            result = result * 37 + exitTransactionId.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The id is always included, even when empty, and goes through the sanitize helper before
        // being put into the text.
        result += """exitTransactionId=${sanitize(exitTransactionId)}"""
        return result.joinToString(
            prefix = "CompleteExitResponse{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        exitTransactionId: String = this.exitTransactionId,
        unknownFields: ByteString = this.unknownFields,
    ): CompleteExitResponse = CompleteExitResponse(exitTransactionId, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CompleteExitResponse> = object : ProtoAdapter<CompleteExitResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            CompleteExitResponse::class,
            "type.googleapis.com/thalia.protobuf.CompleteExitResponse",
            Syntax.PROTO_3,
            null,
            "service_arkade.proto"
        ) {
            override fun encodedSize(`value`: CompleteExitResponse): Int {
                var size = value.unknownFields.size
                // Example: an id of 10 ASCII characters costs 12 bytes: one key byte, one length
                // byte and the 10 characters; an empty id costs nothing.
                if (value.exitTransactionId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.exitTransactionId)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: CompleteExitResponse) {
                if (value.exitTransactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.exitTransactionId)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: CompleteExitResponse) {
                // The reverse writer lays bytes down back to front, so unknown bytes come first
                // here to end up last in the output.
                writer.writeBytes(value.unknownFields)
                if (value.exitTransactionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.exitTransactionId)
            }

            override fun decode(reader: ProtoReader): CompleteExitResponse {
                var exitTransactionId: String = ""
                // If tag 1 appears more than once, the last value wins, and all other tags are
                // gathered by readUnknownField into the returned bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> exitTransactionId = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CompleteExitResponse(
                    exitTransactionId = exitTransactionId,
                    unknownFields = unknownFields
                )
            }

            // Keeps exitTransactionId as it is and clears only the unknown bytes.
            override fun redact(`value`: CompleteExitResponse): CompleteExitResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
