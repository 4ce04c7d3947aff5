/*
 * Models a proto3 message with a single boolean success flag, plus a Wire ProtoAdapter in the
 * companion that sizes, writes and reads its binary form. false is the identity value and is never
 * written, so a false response encodes to just its unknown bytes and decodes back to false when
 * the tag is absent. Unknown tags are kept in unknownFields, re-emitted on encode and counted by
 * equals and hashCode.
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
import kotlin.DeprecationLevel
import okio.ByteString

public class SignerVerifyResponse(
    success: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SignerVerifyResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * OMIT_IDENTITY leaves the flag off the wire when it is false.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val success: Boolean = success

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin and always throws; copy takes the place of a builder.
     */
    public override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SignerVerifyResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (success != other.success) return false
        return true
    }

    public override fun hashCode(): Int {
        // Cached in the inherited hashCode field with 0 as not computed; the value is the unknown
        // bytes' hash times 37 plus the flag's hash.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + success.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Only the flag is printed, e.g. SignerVerifyResponse{success=true}; unknown bytes are
        // omitted.
        result += """success=$success"""
        return result.joinToString(prefix = "SignerVerifyResponse{", separator = ", ", postfix = "}")
    }

    public fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields):
            SignerVerifyResponse = SignerVerifyResponse(success, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SignerVerifyResponse> = object :
            ProtoAdapter<SignerVerifyResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            SignerVerifyResponse::class, 
            "type.googleapis.com/thalia.protobuf.SignerVerifyResponse", 
            Syntax.PROTO_3, 
            null, 
            "service_signers.proto"
        ) {
            // Must match what encode writes: with success true and no unknown bytes this is 2, one
            // key byte for tag 1 and one varint byte for the value, and with false it is 0.
            public override fun encodedSize(`value`: SignerVerifyResponse): Int {
                var size = value.unknownFields.size
                if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
                    value.success)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: SignerVerifyResponse): Unit {
                if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`: SignerVerifyResponse):
                    Unit {
                // The reverse writer builds back to front, so unknown bytes go first here to end
                // up after the flag, as in the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
            }

            public override fun decode(reader: ProtoReader): SignerVerifyResponse {
                var success: Boolean = false
                // A repeated tag 1 leaves the last decoded value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> success = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SignerVerifyResponse(
                    success = success,
                    unknownFields = unknownFields
                )
            }

            // Only unknown bytes are dropped; the flag is kept.
            public override fun redact(`value`: SignerVerifyResponse): SignerVerifyResponse =
                value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
