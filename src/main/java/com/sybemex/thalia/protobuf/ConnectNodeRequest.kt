/*
 * Wraps an optional nested LNCConnector as field 1 of a proto3 message and serializes it through
 * the companion ADAPTER. That adapter delegates sizing, writing, reading and redaction of the
 * nested part to LNCConnector.ADAPTER. A null connector means the field is absent: nothing is
 * written for it, and decoding bytes without tag 1 yields null. Unknown fields from decoding are
 * kept and re-emitted after the known field.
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

/**
 * Connector of the Lightning node to connect to.
 */
class ConnectNodeRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.sybemex.thalia.protobuf.LNCConnector#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val connector: LNCConnector? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConnectNodeRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConnectNodeRequest) return false
        if (unknownFields != other.unknownFields) return false
        // The nested messages are compared with their own equals, so their unknown fields matter
        // too.
        if (connector != other.connector) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null connector contributes 0, so the result is the unknown-field hash times 37
            // plus either the connector's hash or nothing.
            result = result * 37 + (connector?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The connector is left out when null, so an empty request prints ConnectNodeRequest{}.
        if (connector != null) result += """connector=$connector"""
        return result.joinToString(prefix = "ConnectNodeRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        connector: LNCConnector? = this.connector,
        unknownFields: ByteString = this.unknownFields,
    ): ConnectNodeRequest = ConnectNodeRequest(connector, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConnectNodeRequest> = object : ProtoAdapter<ConnectNodeRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            ConnectNodeRequest::class,
            "type.googleapis.com/thalia.protobuf.ConnectNodeRequest",
            Syntax.PROTO_3,
            null,
            "service_lightning.proto",
        ) {
            override fun encodedSize(value: ConnectNodeRequest): Int {
                var size = value.unknownFields.size
                // For a nested message, encodedSizeWithTag counts the tag, the length prefix and
                // the nested bytes. The connector's own size must therefore be known before the
                // outer length can be written.
                if (value.connector != null) size += LNCConnector.ADAPTER.encodedSizeWithTag(1, value.connector)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ConnectNodeRequest) {
                if (value.connector != null) LNCConnector.ADAPTER.encodeWithTag(writer, 1, value.connector)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ConnectNodeRequest) {
                writer.writeBytes(value.unknownFields)
                // Written after the unknown fields because the reverse writer works back to front,
                // which leaves the connector first in the output.
                if (value.connector != null) LNCConnector.ADAPTER.encodeWithTag(writer, 1, value.connector)
            }

            override fun decode(reader: ProtoReader): ConnectNodeRequest {
                var connector: LNCConnector? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the later connector replaces the
                        // earlier one rather than being merged with it.
                        1 -> connector = LNCConnector.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ConnectNodeRequest(
                    connector = connector,
                    unknownFields = unknownFields,
                )
            }

            // The connector is run through LNCConnector's own redact, so whatever that adapter
            // strips is removed from the nested value as well; a null connector stays null.
            override fun redact(value: ConnectNodeRequest): ConnectNodeRequest = value.copy(
                connector = value.connector?.let(LNCConnector.ADAPTER::redact),
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
