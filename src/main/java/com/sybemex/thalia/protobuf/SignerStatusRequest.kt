/*
 * Defines an immutable proto3 request message with one string field, deviceId, plus any
 * unrecognized fields kept as raw bytes. The companion ADAPTER is handed to the Message base class
 * and handles sizing, encoding in both writer directions, decoding and redaction. An empty
 * deviceId is the proto3 default and is not written, so an empty value and a missing field decode
 * to the same message.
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
 * ============================================================================
 * REQUEST MESSAGES
 * ============================================================================
 */
class SignerStatusRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val deviceId: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SignerStatusRequest, Nothing>(ADAPTER, unknownFields) {

    /**
     * Hidden from Kotlin and always throws; derive a changed instance with copy instead.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Unknown fields take part in equality, so two requests with the same deviceId but different
     * retained unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SignerStatusRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (deviceId != other.deviceId) return false
        return true
    }

    /**
     * The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a real
     * hash of 0 is simply recomputed on each call, with the same result. The unknown-field hash is
     * multiplied by 37 before deviceId's hash is added.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + deviceId.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * deviceId is always listed, even when empty, and is passed through sanitize first; unknown
     * fields are not shown.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """deviceId=${sanitize(deviceId)}"""
        return result.joinToString(prefix = "SignerStatusRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        deviceId: String = this.deviceId,
        unknownFields: ByteString = this.unknownFields
    ): SignerStatusRequest = SignerStatusRequest(deviceId, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SignerStatusRequest> = object : ProtoAdapter<SignerStatusRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            SignerStatusRequest::class, 
            "type.googleapis.com/thalia.protobuf.SignerStatusRequest", 
            Syntax.PROTO_3, 
            null, 
            "service_signers.proto"
        ) {
            // This must match what encode writes. For a deviceId of "abc" it adds one tag byte,
            // one length byte and three data bytes, five in all, on top of the unknown bytes.
            override fun encodedSize(value: SignerStatusRequest): Int {
                var size = value.unknownFields.size
                if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deviceId)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SignerStatusRequest) {
                if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output from the end, so writing the unknown bytes first
            // places them after field 1, giving the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: SignerStatusRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
            }

            // Starts from the default empty string. If tag 1 appears more than once, the last
            // value wins; every other tag is kept in the unknown-field bytes that forEachTag
            // returns.
            override fun decode(reader: ProtoReader): SignerStatusRequest {
                var deviceId: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> deviceId = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SignerStatusRequest(deviceId, unknownFields)
            }

            // Drops only the unknown fields; deviceId is kept unchanged.
            override fun redact(value: SignerStatusRequest): SignerStatusRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
