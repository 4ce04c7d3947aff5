/*
 * Models a proto3 message with three string fields, channel hash, device id and pairing code, plus
 * a Wire ProtoAdapter in the companion that sizes, writes and reads its binary form. A field
 * holding the empty string is left off the wire, and decode starts every field at the empty
 * string, so an absent field comes back empty. Tags the decoder does not know are kept as raw
 * bytes in unknownFields, written back out on encode and counted by equals and hashCode.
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
 * Every default is a proto3 identity value, so SignerVerifyRequest() encodes to zero bytes.
 */
public class SignerVerifyRequest(
    channelHash: String = "",
    deviceId: String = "",
    pairingCode: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SignerVerifyRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * OMIT_IDENTITY skips the field on the wire when it is empty, matching the checks in the
     * adapter below.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val channelHash: String = channelHash

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val deviceId: String = deviceId

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val pairingCode: String = pairingCode

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin and always throws; use copy to derive a changed instance.
     */
    public override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SignerVerifyRequest) return false
        // Preserved unknown bytes take part in equality, so two requests with the same three
        // strings differ if they carried different unknown tags.
        if (unknownFields != other.unknownFields) return false
        if (channelHash != other.channelHash) return false
        if (deviceId != other.deviceId) return false
        if (pairingCode != other.pairingCode) return false
        return true
    }

    public override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
        // hash that truly comes out as 0 is recomputed on each call; Int overflow wraps.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + channelHash.hashCode()
            result = result * 37 + deviceId.hashCode()
            result = result * 37 + pairingCode.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Strings pass through sanitize before joining and unknownFields are not printed, giving
        // e.g. SignerVerifyRequest{channelHash=a, deviceId=b, pairingCode=c}.
        result += """channelHash=${sanitize(channelHash)}"""
        result += """deviceId=${sanitize(deviceId)}"""
        result += """pairingCode=${sanitize(pairingCode)}"""
        return result.joinToString(prefix = "SignerVerifyRequest{", separator = ", ", postfix = "}")
    }

    public fun copy(
        channelHash: String = this.channelHash,
        deviceId: String = this.deviceId,
        pairingCode: String = this.pairingCode,
        unknownFields: ByteString = this.unknownFields,
    ): SignerVerifyRequest = SignerVerifyRequest(channelHash, deviceId, pairingCode, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SignerVerifyRequest> = object :
            ProtoAdapter<SignerVerifyRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            SignerVerifyRequest::class, 
            "type.googleapis.com/thalia.protobuf.SignerVerifyRequest", 
            Syntax.PROTO_3, 
            null, 
            "service_signers.proto"
        ) {
            // Must count exactly the bytes encode writes, because an enclosing message uses this
            // size as the length prefix. For channelHash "ab" alone: one key byte for tag 1, one
            // length byte and two data bytes, so 4.
            public override fun encodedSize(`value`: SignerVerifyRequest): Int {
                var size = value.unknownFields.size
                if (value.channelHash != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                    value.channelHash)
                if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                    value.deviceId)
                if (value.pairingCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
                    value.pairingCode)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: SignerVerifyRequest): Unit {
                if (value.channelHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                    value.channelHash)
                if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                    value.deviceId)
                if (value.pairingCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                    value.pairingCode)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer back to front, so steps run in reverse, unknown
            // bytes first and then tags 3, 2, 1, giving the same byte order as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: SignerVerifyRequest):
                    Unit {
                writer.writeBytes(value.unknownFields)
                if (value.pairingCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                    value.pairingCode)
                if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                    value.deviceId)
                if (value.channelHash != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                    value.channelHash)
            }

            public override fun decode(reader: ProtoReader): SignerVerifyRequest {
                var channelHash: String = ""
                var deviceId: String = ""
                var pairingCode: String = ""
                // forEachTag loops to the end of the message and returns the bytes gathered by
                // readUnknownField; if a known tag repeats, the last value wins since each
                // occurrence overwrites the variable.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> channelHash = ProtoAdapter.STRING.decode(reader)
                        2 -> deviceId = ProtoAdapter.STRING.decode(reader)
                        3 -> pairingCode = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SignerVerifyRequest(
                    channelHash = channelHash,
                    deviceId = deviceId,
                    pairingCode = pairingCode,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; none of the three strings is marked for
            // redaction, so all stay as they are.
            public override fun redact(`value`: SignerVerifyRequest): SignerVerifyRequest =
                value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
