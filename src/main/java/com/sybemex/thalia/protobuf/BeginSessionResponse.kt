/*
 * BeginSessionResponse is a protobuf message holding a session flag and an optional email-code
 * challenge. The companion ADAPTER reads and writes it, putting only non-default fields on the
 * wire. It keeps any tag it does not recognise as raw bytes in unknownFields, and encode writes
 * those bytes back out. equals and hashCode count those bytes as part of the value, and redact
 * strips them along with whatever the nested challenge redacts.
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
import okio.ByteString

/**
 * OMIT_IDENTITY means established = false is never written, and a decoded message that lacks tag 1
 * reads back as false. emailCode belongs to the oneof named challenge and is null when it is
 * absent.
 */
class BeginSessionResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val established: Boolean = false,
    @field:WireField(
        tag = 2,
        adapter = "com.sybemex.thalia.protobuf.EmailCodeChallenge#ADAPTER",
        oneofName = "challenge",
        schemaIndex = 1,
    )
    val emailCode: EmailCodeChallenge? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BeginSessionResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BeginSessionResponse) return false
        // Two messages with the same fields but different retained unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (established != other.established) return false
        if (emailCode != other.emailCode) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, with 0 meaning it has not been
        // computed yet. A hash that really comes out as 0 is therefore recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each field folds in as result * 37 + fieldHash. For example, unknown-field hash h
            // with established true (Boolean hash 1231) gives h * 37 + 1231 at this step.
            result = result * 37 + established.hashCode()
            result = result * 37 + (emailCode?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """established=$established"""
        if (emailCode != null) result += """emailCode=$emailCode"""
        return result.joinToString(prefix = "BeginSessionResponse{", separator = ", ", postfix = "}")
    }

    fun copy(
        established: Boolean = this.established,
        emailCode: EmailCodeChallenge? = this.emailCode,
        unknownFields: ByteString = this.unknownFields,
    ): BeginSessionResponse = BeginSessionResponse(established, emailCode, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BeginSessionResponse> = object :
            ProtoAdapter<BeginSessionResponse>(
                FieldEncoding.LENGTH_DELIMITED, 
                BeginSessionResponse::class, 
                "type.googleapis.com/thalia.protobuf.BeginSessionResponse", 
                Syntax.PROTO_3, 
                null, 
                "service_brokers.proto"
            ) {
            override fun encodedSize(value: BeginSessionResponse): Int {
                var size = value.unknownFields.size
                if (value.established != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.established)
                // There is no null check because the adapter's tag methods take a nullable value
                // and add nothing for null.
                size += EmailCodeChallenge.ADAPTER.encodedSizeWithTag(2, value.emailCode)
                return size
            }

            override fun encode(writer: ProtoWriter, value: BeginSessionResponse) {
                if (value.established != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.established)
                EmailCodeChallenge.ADAPTER.encodeWithTag(writer, 2, value.emailCode)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its output back to front, so writing the unknown bytes
            // first and tag 1 last gives the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: BeginSessionResponse) {
                writer.writeBytes(value.unknownFields)
                EmailCodeChallenge.ADAPTER.encodeWithTag(writer, 2, value.emailCode)
                if (value.established != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.established)
            }

            override fun decode(reader: ProtoReader): BeginSessionResponse {
                var established: Boolean = false
                var emailCode: EmailCodeChallenge? = null
                // forEachTag runs the block once per tag and returns the bytes gathered by
                // readUnknownField. If a tag repeats, the later value overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> established = ProtoAdapter.BOOL.decode(reader)
                        2 -> emailCode = EmailCodeChallenge.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BeginSessionResponse(
                    established = established,
                    emailCode = emailCode,
                    unknownFields = unknownFields
                )
            }

            // established is left as it is, while a present emailCode is passed through its own
            // adapter's redact.
            override fun redact(value: BeginSessionResponse): BeginSessionResponse = value.copy(
                emailCode = value.emailCode?.let(EmailCodeChallenge.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
