/*
 * ListAccountsRequest is a proto3 message that declares no fields, so the only state it carries is
 * unknownFields. Its ADAPTER therefore just passes raw bytes through: encoding writes them
 * unchanged and decoding keeps every tag it meets. Equality, hashing and copy all depend on those
 * bytes alone.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class ListAccountsRequest(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListAccountsRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, and is hidden from Kotlin callers; copy is the way to derive a new instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ListAccountsRequest) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Unlike the messages with fields, this does not use the cached hashCode field; it defers
     * straight to the ByteString hash.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The output is fixed and does not change when unknown fields are present.
     */
    override fun toString(): String = "ListAccountsRequest{}"

    fun copy(unknownFields: ByteString = this.unknownFields): ListAccountsRequest =
        ListAccountsRequest(unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ListAccountsRequest> = object : ProtoAdapter<ListAccountsRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            ListAccountsRequest::class,
            "type.googleapis.com/thalia.protobuf.ListAccountsRequest",
            PROTO_3,
            null,
            "service_wallet.proto",
        ) {
            // A default request has no unknown bytes, so it encodes to zero bytes.
            override fun encodedSize(`value`: ListAccountsRequest): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ListAccountsRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: ListAccountsRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ListAccountsRequest {
                // With no known tags, every tag is read as unknown and kept, so a request carrying
                // fields this schema lacks still round-trips intact.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ListAccountsRequest(
                    unknownFields = unknownFields
                )
            }

            // The result is equal to ListAccountsRequest().
            override fun redact(`value`: ListAccountsRequest): ListAccountsRequest =
                value.copy(unknownFields = ByteString.EMPTY)
        }
        private const val serialVersionUID: Long = 0L
    }
}
