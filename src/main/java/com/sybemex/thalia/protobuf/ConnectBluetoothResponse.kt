/*
 * Models a reply with no declared fields, so its whole state is the unknownFields bytes kept from
 * decoding. The companion ADAPTER's decode gathers every tag into those bytes, and its encode
 * writes them back unchanged. equals and hashCode look only at those bytes, and redact and copy
 * just replace them.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Message with no declared fields.
 */
class ConnectBluetoothResponse(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConnectBluetoothResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConnectBluetoothResponse) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Not cached, unlike the messages with fields. It is simply the hash of the unknown bytes,
     * which keeps it consistent with equals.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Ignores unknownFields, so two unequal responses can print the same text.
     */
    override fun toString(): String = "ConnectBluetoothResponse{}"

    fun copy(
        unknownFields: ByteString = this.unknownFields,
    ): ConnectBluetoothResponse = ConnectBluetoothResponse(unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConnectBluetoothResponse> = object : ProtoAdapter<ConnectBluetoothResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            ConnectBluetoothResponse::class,
            "type.googleapis.com/thalia.protobuf.ConnectBluetoothResponse",
            Syntax.PROTO_3,
            null,
            "service_periphery.proto",
        ) {
            // The size is just the count of preserved unknown bytes, so a freshly built response
            // encodes to zero bytes.
            override fun encodedSize(value: ConnectBluetoothResponse): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: ConnectBluetoothResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ConnectBluetoothResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ConnectBluetoothResponse {
                // No tag is known here, so each one is read through readUnknownField and kept,
                // preserving the reply's content for re-encoding.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return ConnectBluetoothResponse(
                    unknownFields = unknownFields,
                )
            }

            // Redacting leaves a response equal to one built with no arguments.
            override fun redact(value: ConnectBluetoothResponse): ConnectBluetoothResponse = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
