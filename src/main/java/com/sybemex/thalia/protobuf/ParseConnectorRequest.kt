/*
 * Models an immutable proto3 message with one string at tag 1 and any unrecognised fields kept as
 * raw bytes. The companion ADAPTER computes the size, writes and reads it, and leaves out an empty
 * input. As a result, ParseConnectorRequest() encodes to zero bytes, and decoding zero bytes gives
 * back input "".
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
import okio.ByteString

class ParseConnectorRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val input: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ParseConnectorRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, and is hidden from Kotlin callers; use copy to derive a changed request.
     */
    public override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ParseConnectorRequest) return false
        // Unknown bytes count toward equality, so a request decoded with extra fields is unequal
        // to one built locally with the same input.
        if (unknownFields != other.unknownFields) return false
        if (input != other.input) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // A result of 0 means the hash has not been cached yet, so a hash that genuinely equals 0
        // is recomputed on every call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + input.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The input text goes through sanitize before it is placed in the string.
        result += """input=${sanitize(input)}"""
        return result.joinToString(prefix = "ParseConnectorRequest{", separator = ", ", postfix = "}")
    }

    fun copy(input: String = this.input, unknownFields: ByteString = this.unknownFields): ParseConnectorRequest =
        ParseConnectorRequest(input, unknownFields)

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ParseConnectorRequest> = object : ProtoAdapter<ParseConnectorRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            ParseConnectorRequest::class, 
            "type.googleapis.com/thalia.protobuf.ParseConnectorRequest", 
            Syntax.PROTO_3, 
            null, 
            "service_lightning.proto"
        ) {
            override fun encodedSize(value: ParseConnectorRequest): Int {
                var size = value.unknownFields.size
                // Only a non-empty input adds its tag and length prefix to the size; the retained
                // unknown bytes are always counted.
                if (value.input != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.input)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ParseConnectorRequest) {
                if (value.input != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.input)
                // Unknown bytes are written after the known field, so a decode then re-encode
                // keeps them, although placed after tag 1.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ParseConnectorRequest) {
                // The reverse writer builds from the end, so the unknown bytes are written first
                // in order to land after tag 1, which matches the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.input != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.input)
            }

            override fun decode(reader: ProtoReader): ParseConnectorRequest {
                var input: String = ""
                // If tag 1 appears more than once, the last value read replaces the earlier ones;
                // every other tag is collected into the returned unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> input = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ParseConnectorRequest(
                    input = input,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are cleared; input is kept unchanged.
            override fun redact(value: ParseConnectorRequest): ParseConnectorRequest =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
