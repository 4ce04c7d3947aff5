/*
 * Holds one string, identifier, as a proto3 message and converts it to and from protobuf bytes
 * through the companion ADAPTER, which the Message base class receives at construction. Encoding
 * writes field 1 only when the string is non-empty and then appends any unknown fields kept from
 * an earlier decode. Decoding reverses this, so an absent field comes back as the empty string.
 * equals, hashCode and copy all take unknownFields into account along with identifier.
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
 * Peripheral to connect to, by its identifier (the MAC address).
 */
class ConnectBluetoothRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val identifier: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConnectBluetoothRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers. Any call that still reaches it, such as one from Java, throws
     * AssertionError, so instances are built with the constructor or with copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConnectBluetoothRequest) return false
        // Unknown fields count for equality: two requests with the same identifier but different
        // preserved bytes are unequal.
        if (unknownFields != other.unknownFields) return false
        if (identifier != other.identifier) return false
        return true
    }

    override fun hashCode(): Int {
        // The hashCode field kept by Message caches the result, with 0 meaning not yet computed. A
        // hash that truly comes out as 0 is therefore recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + identifier.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The identifier is printed even when it is empty, after passing through Wire's sanitize.
        result += """identifier=${sanitize(identifier)}"""
        return result.joinToString(prefix = "ConnectBluetoothRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        identifier: String = this.identifier,
        unknownFields: ByteString = this.unknownFields,
    ): ConnectBluetoothRequest = ConnectBluetoothRequest(identifier, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConnectBluetoothRequest> = object : ProtoAdapter<ConnectBluetoothRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            ConnectBluetoothRequest::class,
            "type.googleapis.com/thalia.protobuf.ConnectBluetoothRequest",
            Syntax.PROTO_3,
            null,
            "service_periphery.proto",
        ) {
            // Must skip exactly what encode skips, or a length prefix written from this size would
            // be wrong. For identifier "abc" with no unknown fields, the size is 1 tag byte + 1
            // length byte + 3 = 5.
            override fun encodedSize(value: ConnectBluetoothRequest): Int {
                var size = value.unknownFields.size
                if (value.identifier != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.identifier)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ConnectBluetoothRequest) {
                if (value.identifier != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.identifier)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end. Unknown fields are written first
            // so they land after field 1, giving the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ConnectBluetoothRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.identifier != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.identifier)
            }

            override fun decode(reader: ProtoReader): ConnectBluetoothRequest {
                var identifier: String = ""
                // Each tag-1 record overwrites the previous value, so the last occurrence wins.
                // All other tags are collected by forEachTag into the returned unknown fields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> identifier = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ConnectBluetoothRequest(
                    identifier = identifier,
                    unknownFields = unknownFields,
                )
            }

            // Only the unknown fields are dropped; identifier has no redaction and is kept as it
            // is.
            override fun redact(value: ConnectBluetoothRequest): ConnectBluetoothRequest = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
