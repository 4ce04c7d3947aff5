/*
 * Holds an email code completion message as an immutable proto3 value with two fields, a nested
 * EmailCodeChallenge and a code string, and carries the Wire adapter that turns it into bytes and
 * back. The companion ADAPTER measures, writes and reads the message. Both decode and copy build
 * instances through the same constructor, so bytes for tags the adapter does not know survive a
 * decode-encode round trip in unknownFields. Equality and hashing cover both fields plus those
 * unknown bytes.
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

class EmailCodeCompleteParams(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.EmailCodeChallenge#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val challenge: EmailCodeChallenge? = null,

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val code: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EmailCodeCompleteParams, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; Kotlin callers build modified instances with copy instead.
     */
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmailCodeCompleteParams) return false
        if (unknownFields != other.unknownFields) return false
        if (challenge != other.challenge) return false
        if (code != other.code) return false
        return true
    }

    public override fun hashCode(): Int {
        // hashCode is the cached slot inherited from Message, and zero means not yet computed, so
        // a message whose hash really works out to zero is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (challenge?.hashCode() ?: 0)
            result = result * 37 + code.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // A null challenge is left out of the text, while code is listed even when empty.
        if (challenge != null) result += """challenge=$challenge"""
        result += """code=${sanitize(code)}"""
        return result.joinToString(prefix = "EmailCodeCompleteParams{", separator = ", ", postfix =
        "}")
    }

    public fun copy(
        challenge: EmailCodeChallenge? = this.challenge,
        code: String = this.code,
        unknownFields: ByteString = this.unknownFields,
    ): EmailCodeCompleteParams = EmailCodeCompleteParams(challenge, code,
        unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<EmailCodeCompleteParams> = object :
                ProtoAdapter<EmailCodeCompleteParams>(
            FieldEncoding.LENGTH_DELIMITED, 
            EmailCodeCompleteParams::class, 
            "type.googleapis.com/thalia.protobuf.EmailCodeCompleteParams", 
            Syntax.PROTO_3, 
            null, 
            "service_brokers.proto"
        ) {
            // Must agree byte for byte with both encode overloads, so fields at their proto3
            // default (null challenge, empty code) add nothing. For code "abc", the tag-2 string
            // costs one key byte, one length byte and three data bytes, 5 in all.
            override fun encodedSize(value: EmailCodeCompleteParams): Int {
                var size = value.unknownFields.size
                if (value.challenge != null) size += EmailCodeChallenge.ADAPTER.encodedSizeWithTag(1, value.challenge)
                if (value.code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.code)
                return size
            }

            override fun encode(writer: ProtoWriter, value: EmailCodeCompleteParams) {
                if (value.challenge != null) EmailCodeChallenge.ADAPTER.encodeWithTag(writer, 1, value.challenge)
                if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.code)
                // Unknown fields go after the known ones, so re-encoding a decoded message keeps
                // the bytes it did not understand.
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so these steps run in the opposite
            // order of the forward encode to yield the same layout.
            override fun encode(writer: ReverseProtoWriter, value: EmailCodeCompleteParams) {
                writer.writeBytes(value.unknownFields)
                if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.code)
                if (value.challenge != null) EmailCodeChallenge.ADAPTER.encodeWithTag(writer, 1, value.challenge)
            }

            override fun decode(reader: ProtoReader): EmailCodeCompleteParams {
                var challenge: EmailCodeChallenge? = null
                var code: String = ""
                // forEachTag loops until the message ends and returns the bytes collected by
                // readUnknownField; if a tag appears twice, the later value replaces the earlier
                // one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> challenge = EmailCodeChallenge.ADAPTER.decode(reader)
                        2 -> code = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return EmailCodeCompleteParams(
                    challenge = challenge,
                    code = code,
                    unknownFields = unknownFields
                )
            }

            // Redacts the nested challenge through its own adapter and drops the unknown bytes;
            // code is copied as it stands.
            override fun redact(value: EmailCodeCompleteParams): EmailCodeCompleteParams =
                value.copy(
                challenge = value.challenge?.let(EmailCodeChallenge.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
