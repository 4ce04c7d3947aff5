/*
 * Wraps a single message string as a proto3 message, together with the adapter that converts it to
 * and from bytes. The string is written under tag 1 only when it is non-empty and reads back as ""
 * when absent. Any other tag is kept in unknownFields, so it survives a decode and re-encode.
 * Equality, the cached hash and copy all include those bytes.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Why an air-gapped QR could not be decoded or accepted.
 */
class AirgappedExportError(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val message: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AirgappedExportError, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AirgappedExportError) return false
        // Messages with the same text but different unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // With one field the hash is unknownFields.hashCode() * 37 + message.hashCode(), wrapping
        // on overflow. It is stored after the first call, and a value of 0 is worked out again
        // each time.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + message.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """message=${sanitize(message)}"""
        // For a plain message "bad frame" this yields AirgappedExportError{message=bad frame}.
        return result.joinToString(prefix = "AirgappedExportError{", separator = ", ", postfix = "}")
    }

    fun copy(
        message: String = this.message,
        unknownFields: ByteString = this.unknownFields,
    ): AirgappedExportError = AirgappedExportError(message, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AirgappedExportError> = object : ProtoAdapter<AirgappedExportError>(
            FieldEncoding.LENGTH_DELIMITED,
            AirgappedExportError::class,
            "type.googleapis.com/thalia.protobuf.AirgappedExportError",
            Syntax.PROTO_3,
            null,
            "service_signers.proto",
        ) {
            // For message "bad" the size is 1 key byte + 1 length byte + 3 = 5, plus
            // unknownFields. An empty message adds nothing, so encode must skip it too, or the
            // length prefix in an enclosing message would be wrong.
            override fun encodedSize(value: AirgappedExportError): Int {
                var size = value.unknownFields.size
                if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.message)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AirgappedExportError) {
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so writing the unknown bytes before tag 1
            // leaves tag 1 first in the output.
            override fun encode(writer: ReverseProtoWriter, value: AirgappedExportError) {
                writer.writeBytes(value.unknownFields)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
            }

            override fun decode(reader: ProtoReader): AirgappedExportError {
                var message: String = ""
                // A repeated tag 1 keeps the last value read; other tags are collected into the
                // returned unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> message = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AirgappedExportError(
                    message = message,
                    unknownFields = unknownFields,
                )
            }

            // Only the unknown bytes are cleared; the message text is kept, because the field is
            // not marked redacted.
            override fun redact(value: AirgappedExportError): AirgappedExportError = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
