/*
 * A proto3 request with no declared fields, together with the adapter that converts it to and from
 * bytes. Every tag it receives is kept as raw unknownFields bytes and written back out unchanged.
 * A message built with the defaults therefore encodes to zero bytes. Equality and hashing depend
 * only on those bytes.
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
class BluetoothStartRequest(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BluetoothStartRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BluetoothStartRequest) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * The hash is not cached here; it comes straight from the unknown bytes on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The text is the same whatever unknown bytes the message holds.
     */
    override fun toString(): String = "BluetoothStartRequest{}"

    fun copy(
        unknownFields: ByteString = this.unknownFields,
    ): BluetoothStartRequest = BluetoothStartRequest(unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BluetoothStartRequest> = object : ProtoAdapter<BluetoothStartRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            BluetoothStartRequest::class,
            "type.googleapis.com/thalia.protobuf.BluetoothStartRequest",
            Syntax.PROTO_3,
            null,
            "service_periphery.proto",
        ) {
            // With no fields, the size is just the length of the unknown bytes, so a default
            // instance counts as 0.
            override fun encodedSize(value: BluetoothStartRequest): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: BluetoothStartRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: BluetoothStartRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): BluetoothStartRequest {
                // Every tag read is passed to readUnknownField, so nothing is dropped and all of
                // it ends up in unknownFields.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return BluetoothStartRequest(
                    unknownFields = unknownFields,
                )
            }

            // Redacting clears the unknown bytes, which leaves the same empty message as the
            // default constructor.
            override fun redact(value: BluetoothStartRequest): BluetoothStartRequest = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
