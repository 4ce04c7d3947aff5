/*
 * Defines an empty protobuf message that declares no fields of its own and keeps only the bytes of
 * any fields it does not recognise. Those bytes live in unknownFields, so a value decoded from the
 * wire and encoded again gives the same bytes back. The companion ADAPTER does all wire work: it
 * sizes, encodes with either writer, decodes and redacts using only that byte string.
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

class BluetoothStartResponse(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BluetoothStartResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Builders are hidden from Kotlin callers, and any call throws AssertionError; use copy to
     * derive a changed instance.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * With no declared fields, two instances are equal exactly when their retained unknown bytes
     * match, so any two decoded from empty input are equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BluetoothStartResponse) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Hashes the same single value that equals compares, which keeps equal instances in the same
     * hash bucket.
     */
    public override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Unknown bytes are left out, so every instance prints the same text.
     */
    public override fun toString(): String = "BluetoothStartResponse{}"

    public fun copy(unknownFields: ByteString = this.unknownFields): BluetoothStartResponse =
        BluetoothStartResponse(unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BluetoothStartResponse> = object :
            ProtoAdapter<BluetoothStartResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            BluetoothStartResponse::class, 
            "type.googleapis.com/thalia.protobuf.BluetoothStartResponse", 
            Syntax.PROTO_3, 
            null, 
            "service_periphery.proto"
        ) {
            // The encoded size is just the retained byte count; an instance with no unknown bytes
            // encodes to zero bytes.
            public override fun encodedSize(value: BluetoothStartResponse): Int {
                var size = value.unknownFields.size
                return size
            }

            public override fun encode(writer: ProtoWriter, value: BluetoothStartResponse): Unit {
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, value: BluetoothStartResponse): Unit {
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): BluetoothStartResponse {
                // Every tag goes to readUnknownField, so each field on the wire is stored in
                // unknownFields rather than dropped.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return BluetoothStartResponse(
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps nothing, because unknown bytes may hold anything, so the result
            // equals a default instance.
            public override fun redact(value: BluetoothStartResponse): BluetoothStartResponse =
                value.copy(
                    unknownFields = ByteString.EMPTY
                )
        }

        private const val serialVersionUID: Long = 0L
    }
}
