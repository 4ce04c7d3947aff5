/*
 * Defines a request message with no fields of its own, so its only content is whatever
 * unrecognised field bytes came in on the wire. Keeping them in unknownFields lets a decode
 * followed by an encode reproduce the input. The companion ADAPTER handles sizing, both kinds of
 * encoding, decoding and redaction, all based on that one byte string.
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

class BluetoothStatusRequest(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BluetoothStatusRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws AssertionError; Kotlin callers cannot see it and should use copy.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equality depends only on the retained unknown bytes, so instances built with the default
     * argument all compare equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BluetoothStatusRequest) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Based on the same byte string as equals, which keeps equal instances hashing alike.
     */
    public override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The text never shows unknown bytes, so it is the same for every instance.
     */
    public override fun toString(): String = "BluetoothStatusRequest{}"

    public fun copy(unknownFields: ByteString = this.unknownFields): BluetoothStatusRequest =
        BluetoothStatusRequest(unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BluetoothStatusRequest> = object :
            ProtoAdapter<BluetoothStatusRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            BluetoothStatusRequest::class, 
            "type.googleapis.com/thalia.protobuf.BluetoothStatusRequest", 
            Syntax.PROTO_3, 
            null, 
            "service_periphery.proto"
        ) {
            // Only retained unknown bytes count toward the size, so a default instance encodes as
            // nothing at all.
            public override fun encodedSize(value: BluetoothStatusRequest): Int {
                var size = value.unknownFields.size
                return size
            }

            public override fun encode(writer: ProtoWriter, value: BluetoothStatusRequest): Unit {
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, value: BluetoothStatusRequest):
                Unit {
                // With nothing declared to write, both encoders just copy the unknown bytes as
                // they are.
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): BluetoothStatusRequest {
                // readUnknownField handles every tag, so each incoming field ends up in
                // unknownFields.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return BluetoothStatusRequest(
                    unknownFields = unknownFields
                )
            }

            // The redacted copy has no unknown bytes left and equals a default instance.
            public override fun redact(value: BluetoothStatusRequest): BluetoothStatusRequest =
                value.copy(
                    unknownFields = ByteString.EMPTY
                )
        }

        private const val serialVersionUID: Long = 0L
    }
}
