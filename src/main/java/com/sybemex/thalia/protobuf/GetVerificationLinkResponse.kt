/*
 * Holds the reply to the verification-link call as an immutable proto3 message with one string,
 * link, plus the raw bytes of any fields this schema does not know. The companion ADAPTER converts
 * it to and from protobuf bytes. Encoding skips link when it is empty. Decoding builds a new
 * instance and keeps unrecognised tags in unknownFields. Redaction strips only those unknown
 * bytes. equals, hashCode and copy all treat unknownFields as part of the value, so a decode and
 * re-encode keeps them.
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

public class GetVerificationLinkResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val link: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetVerificationLinkResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetVerificationLinkResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (link != other.link) return false
        return true
    }

    override fun hashCode(): Int {
        // The Message base class caches the hash in hashCode, and 0 means not yet computed, so a
        // value whose real hash is 0 is recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + link.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """link=${sanitize(link)}"""
        return result.joinToString(prefix = "GetVerificationLinkResponse{", separator = ", ", postfix = "}")
    }

    public fun copy(link: String = this.link, unknownFields: ByteString = this.unknownFields):
            GetVerificationLinkResponse = GetVerificationLinkResponse(link, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<GetVerificationLinkResponse> = object :
                ProtoAdapter<GetVerificationLinkResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            GetVerificationLinkResponse::class, 
            "type.googleapis.com/thalia.protobuf.GetVerificationLinkResponse", 
            Syntax.PROTO_3, 
            null, 
            "service_brokers.proto"
        ) {
            public override fun encodedSize(`value`: GetVerificationLinkResponse): Int {
                var size = value.unknownFields.size
                // Tag 1 with the length-delimited wire type costs one key byte, then a varint
                // length, then the UTF-8 bytes: for link "abc" that adds 1 + 1 + 3 = 5.
                if (value.link != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.link)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: GetVerificationLinkResponse) {
                if (value.link != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.link)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`: GetVerificationLinkResponse) {
                // The reverse writer fills its buffer from the end, so the unknown fields go in
                // first and land after link, which matches the byte order of the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.link != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.link)
            }

            public override fun decode(reader: ProtoReader): GetVerificationLinkResponse {
                var link: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the last value wins.
                        1 -> link = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetVerificationLinkResponse(
                    link = link,
                    unknownFields = unknownFields
                )
            }

            public override fun redact(`value`: GetVerificationLinkResponse): GetVerificationLinkResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
