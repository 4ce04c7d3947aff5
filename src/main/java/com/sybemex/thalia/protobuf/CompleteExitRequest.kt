/*
 * Carries one string, accountCode, and turns it into protobuf bytes and back through the companion
 * ADAPTER, which is also handed to the Message constructor. The field is written only when
 * non-empty, so an empty code and an absent field look the same after a round trip. Any tag other
 * than 1 survives decoding as raw unknownFields that are written back after the known field, and
 * those bytes take part in equals, hashCode and copy.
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

class CompleteExitRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val accountCode: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CompleteExitRequest, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, and it is hidden from Kotlin, so instances are built with the constructor or
     * copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CompleteExitRequest) return false
        // Unrecognised bytes are compared too, so equal codes alone do not make two requests
        // equal.
        if (unknownFields != other.unknownFields) return false
        if (accountCode != other.accountCode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The hash starts from the unknown bytes, folds in accountCode with multiplier 37 and
            // is cached, with 0 read as not yet computed.
            result = result * 37 + accountCode.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // accountCode is always printed, even when empty, after going through the sanitize helper.
        result += """accountCode=${sanitize(accountCode)}"""
        return result.joinToString(
            prefix = "CompleteExitRequest{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        accountCode: String = this.accountCode,
        unknownFields: ByteString = this.unknownFields,
    ): CompleteExitRequest = CompleteExitRequest(accountCode, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CompleteExitRequest> = object : ProtoAdapter<CompleteExitRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            CompleteExitRequest::class,
            "type.googleapis.com/thalia.protobuf.CompleteExitRequest",
            Syntax.PROTO_3,
            null,
            "service_arkade.proto"
        ) {
            override fun encodedSize(`value`: CompleteExitRequest): Int {
                var size = value.unknownFields.size
                // Example: accountCode "abc" costs 5 bytes: one key byte for tag 1, one length
                // byte and three UTF-8 bytes; an empty code adds nothing.
                if (value.accountCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.accountCode)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: CompleteExitRequest) {
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: CompleteExitRequest) {
                // The reverse writer fills from the end, so writing unknown bytes first still
                // places them after tag 1 in the output.
                writer.writeBytes(value.unknownFields)
                if (value.accountCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.accountCode)
            }

            override fun decode(reader: ProtoReader): CompleteExitRequest {
                var accountCode: String = ""
                // A repeated tag 1 keeps only its last value, and every other tag is gathered by
                // readUnknownField into the returned bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> accountCode = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CompleteExitRequest(
                    accountCode = accountCode,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are removed, and accountCode is copied through unchanged.
            override fun redact(`value`: CompleteExitRequest): CompleteExitRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
